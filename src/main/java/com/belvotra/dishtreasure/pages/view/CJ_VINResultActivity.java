/*
 * Shows a VIN result: the recognised number as text and two images decoded from file paths. All
 * three values come from the intent extras under "VinNumber", "VinThumbPath" and "VinAreaPath".
 * Unlike the other screens, it is not registered with AppManager, and the back button simply calls
 * finish().
 */
package com.belvotra.dishtreasure.pages.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

/*
 * VIN识别结果Activity
 */
public class CJ_VINResultActivity extends AppCompatActivity {

    private String vinNumberStr;
    private String vinThumbPathStr;
    private String vinAreaPathStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinresult);

        TextView navTitleTextView = (TextView)findViewById(R.id.text_navTitle);
        navTitleTextView.setText("VIN结果");

        View backbtn = this.findViewById(R.id.btn_navBack);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_VINResultActivity.this.finish();
            }
        });

        _initWithConfigVINResultView();
    }

    private void _initWithConfigVINResultView(){
        // Expects extras to be present, because the getString calls below are made on the bundle
        // directly.
        Bundle bundle = getIntent().getExtras();
        vinNumberStr = bundle.getString("VinNumber");

        vinThumbPathStr = bundle.getString("VinThumbPath");
        // BitmapFactory.decodeFile returns null when a path cannot be decoded. Passing that null
        // to setImageBitmap leaves the view with no image.
        Bitmap vinThumbBmp = BitmapFactory.decodeFile(vinThumbPathStr);

        vinAreaPathStr = bundle.getString("VinAreaPath");
        Bitmap vinAreaBmp = BitmapFactory.decodeFile(vinAreaPathStr);

        TextView vinNumberTextView = (TextView)this.findViewById(R.id.text_vinResultTitle);
        // Shows the VIN exactly as passed in, with no formatting or checking.
        vinNumberTextView.setText(vinNumberStr);

        ImageView vinThumbImageView = (ImageView)this.findViewById(R.id.imageview_vinResultThumb);
        vinThumbImageView.setImageBitmap(vinThumbBmp);

        ImageView vinAreaImageView = (ImageView)this.findViewById(R.id.imageview_vinResultArea);
        vinAreaImageView.setImageBitmap(vinAreaBmp);
    }

}
