// Stand-in for the maker's video library (com.belvotra.videofoundation): the recording screen, without a camera.
package com.belvotra.videofoundation.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One button records and confirms: a small video file and its JPEG thumbnail are written under the
 * app's files dir and returned with resultCode 10001 under VIDEOPATH and VIDEOIMAGEPATH.
 */
public class RecordVideoActivity extends Activity {

    public static final String VIDEOPATH = "videoPath";
    public static final String VIDEOIMAGEPATH = "videoImagePath";

    // 没有摄像头：视频文件只含MP4文件头（ftyp）和一个空的媒体数据框（mdat）
    private static final byte[] EMPTY_MP4 = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
            0, 0, 0, 8, 'm', 'd', 'a', 't'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView hintView = new TextView(this);
        hintView.setText("录制视频");
        hintView.setGravity(Gravity.CENTER);
        root.addView(hintView);

        Button recordButton = new Button(this);
        recordButton.setText("录制并确认");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAndConfirm();
            }
        });
        root.addView(recordButton);

        setContentView(root);
    }

    private void recordAndConfirm() {
        File dir = new File(getFilesDir(), "video");
        dir.mkdirs();
        String name = "VID_" + System.currentTimeMillis();
        File videoFile = new File(dir, name + ".mp4");
        File imageFile = new File(dir, name + ".jpg");
        try {
            FileOutputStream videoOut = new FileOutputStream(videoFile);
            videoOut.write(EMPTY_MP4);
            videoOut.close();

            Bitmap thumb = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            thumb.eraseColor(Color.DKGRAY);
            FileOutputStream imageOut = new FileOutputStream(imageFile);
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, imageOut);
            imageOut.close();
        } catch (IOException e) {
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent data = new Intent();
        data.putExtra(VIDEOPATH, videoFile.getAbsolutePath());
        data.putExtra(VIDEOIMAGEPATH, imageFile.getAbsolutePath());
        setResult(10001, data);
        finish();
    }
}
