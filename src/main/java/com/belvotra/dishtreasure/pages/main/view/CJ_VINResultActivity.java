/*
 * Displays a scanned VIN together with its thumbnail and area images. It reads the number and two
 * image file paths from intent extras, decodes each file into a bitmap and places the text and
 * both bitmaps in the layout's views.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

public class CJ_VINResultActivity extends AppCompatActivity {

    private String vinNumberStr;    // VIN码
    private String vinThumbPathStr; // VIN缩略图地址
    private String vinAreaPathStr;  // VIN范围图地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinresult);

        TextView navTitleObjView = (TextView) findViewById(R.id.text_navTitle);
        navTitleObjView.setText("VIN结果");
        View btnNavBackView = (View) findViewById(R.id.btn_navBack);
        btnNavBackView.setVisibility(View.VISIBLE);
        btnNavBackView.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_VINResultActivity.this.finish();
            }
        });
        _initWithConfigVINResultView();
    }

    // 初始化时配置VIN结果视图
    private void _initWithConfigVINResultView() {
        // The extras must be present; the three keys are read from this single bundle.
        Bundle vinResultBundle = getIntent().getExtras();
        vinNumberStr = vinResultBundle.getString("VinNumber");
        vinThumbPathStr = vinResultBundle.getString("VinThumbPath");

        // decodeFile loads the whole file at its full size. If the file cannot be decoded it
        // returns null, and the matching image view then shows nothing.
        Bitmap vinResultThumbBitmap = BitmapFactory.decodeFile(vinThumbPathStr);

        vinAreaPathStr = vinResultBundle.getString("VinAreaPath");
        Bitmap vinResultAreaBitmap = BitmapFactory.decodeFile(vinAreaPathStr);

        TextView vinTitleTextView = (TextView) findViewById(R.id.text_vinResultTitle);
        vinTitleTextView.setText(vinNumberStr);
        ImageView vinResultThumbImageView = (ImageView) findViewById(R.id.imageview_vinResultThumb);
        vinResultThumbImageView.setImageBitmap(vinResultThumbBitmap);
        ImageView vinResultAreaImageView = (ImageView) findViewById(R.id.imageview_vinResultArea);
        vinResultAreaImageView.setImageBitmap(vinResultAreaBitmap);
    }
}
