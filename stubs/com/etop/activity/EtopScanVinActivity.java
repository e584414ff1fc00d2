// Stand-in for the VIN OCR camera (com.etop.activity.EtopScanVinActivity): the VIN is typed instead of
// read from the camera. On confirm it writes a JPEG of the VIN area (the VIN drawn on a plate), a
// thumbnail and, when IsScanVideoPath is 2, a one-frame MJPEG "video" under external storage alpha/
// (the app's files dir when external storage is not mounted), and returns vinResult, vinAreaPath,
// vinThumbPath and vinVideoPath.
// For tests: the EditText has the tag "vinEditText", the confirm button the tag "vinConfirmButton"
// (find them with findViewWithTag); their ids are View.generateViewId() values.
package com.etop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EtopScanVinActivity extends Activity {

    private EditText vinEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫描车架号");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        vinEditText = new EditText(this);
        vinEditText.setId(View.generateViewId());
        vinEditText.setTag("vinEditText");
        vinEditText.setHint("请输入17位车架号");
        vinEditText.setSingleLine(true);
        layout.addView(vinEditText);
        Button confirmButton = new Button(this);
        confirmButton.setId(View.generateViewId());
        confirmButton.setTag("vinConfirmButton");
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmVin();
            }
        });
        layout.addView(confirmButton);
        setContentView(layout);
    }

    private void confirmVin() {
        String vin = vinEditText.getText().toString().trim().toUpperCase();
        if (vin.length() != 17) {
            vinEditText.setError("请输入17位车架号");
            return;
        }

        File dir = new File(Environment.getExternalStorageDirectory(), "alpha");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !(dir.isDirectory() || dir.mkdirs())) {
            dir = new File(getFilesDir(), "alpha");
            dir.mkdirs();
        }

        // 车架号区域图: 白底黑字
        Bitmap vinArea = Bitmap.createBitmap(640, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(vinArea);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(44);
        paint.setTypeface(Typeface.MONOSPACE);
        canvas.drawText(vin, 20, 76, paint);
        Bitmap vinThumb = Bitmap.createScaledBitmap(vinArea, 160, 30, true);

        String time = String.valueOf(System.currentTimeMillis());
        File areaFile = new File(dir, vin + "_" + time + "_area.jpg");
        File thumbFile = new File(dir, vin + "_" + time + "_thumb.jpg");
        Intent data = new Intent();
        try {
            writeJpeg(vinArea, areaFile);
            writeJpeg(vinThumb, thumbFile);
            if (getIntent().getIntExtra("IsScanVideoPath", 1) == 2) {
                // 一帧的 MJPEG 视频
                File videoFile = new File(dir, vin + "_" + time + "_video.mjpeg");
                writeJpeg(vinArea, videoFile);
                data.putExtra("vinVideoPath", videoFile.getPath());
            }
        } catch (IOException e) {
            vinEditText.setError("保存图片失败: " + e.getMessage());
            return;
        }
        data.putExtra("vinResult", vin);
        data.putExtra("vinAreaPath", areaFile.getPath());
        data.putExtra("vinThumbPath", thumbFile.getPath());
        setResult(RESULT_OK, data);
        finish();
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } finally {
            outputStream.close();
        }
    }
}
