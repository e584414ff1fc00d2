/*
 * Reads a text file from the app's assets into one string for callers to parse as JSON.
 */
package com.belvotra.dishtreasure.utility.constant;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * describe：读取assets中的Json文件
 */
public class GetJsonDataUtil {
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so lines are joined end to
                // end: "a" and "b" give "ab".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a failure, such as a missing asset, the text read so far is returned, which is
            // empty if open failed.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
