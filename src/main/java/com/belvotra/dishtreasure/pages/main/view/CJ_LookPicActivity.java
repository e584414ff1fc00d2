/*
 * Shows a single picture full screen, either from bytes passed in the Intent or from a path loaded
 * through OKHttpUtil, chosen by the "LookPicType" extra. onCreate reads the type and its matching
 * source, then _initWithConfigLookPicView wires the close and delete buttons and fills the image
 * view. Delete only reports result code 1003 back; the caller decides what to remove.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotra.dishtreasure.R;
import com.belvotra.dishtreasure.utility.network.OKHttpUtil;
import com.prisatro.basefoundation.tools.BitmapUtil;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

public class CJ_LookPicActivity extends AppCompatActivity{

    private int lookPicType;
    private String picPath;
    private byte[] picBytes;
    private ImageButton closeImageButton;
    private TextView deletePicButton;
    private ImageView lookPicImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lookpic);

        Intent intentObj = this.getIntent();
        Bundle intentBundle = intentObj.getExtras();
        // Type 1 means bytes under "LookPicBytes" and type 2 a path under "LookPicPath"; a missing
        // type reads as 0, which matches neither branch, so no source is read and no image is set.
        this.lookPicType = intentBundle.getInt("LookPicType", 0);

        if(this.lookPicType == 1){
            this.picBytes = intentBundle.getByteArray("LookPicBytes");
        }else if(this.lookPicType == 2){
            this.picPath = intentBundle.getString("LookPicPath");
        }
        this._initWithConfigLookPicView();
    }

    private void _initWithConfigLookPicView(){

        this.closeImageButton = this.findViewById(R.id.imageBtn_lookPicClose);
        this.closeImageButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_LookPicActivity.this.finish();
            }
        });

        this.deletePicButton = this.findViewById(R.id.button_lookPicDelete);
        this.deletePicButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                // No data Intent goes with code 1003, so the caller must already know which
                // picture was shown.
                CJ_LookPicActivity.this.setResult(1003);
                CJ_LookPicActivity.this.finish();
            }
        });

        this.lookPicImageView = this.findViewById(R.id.imageview_lookPicCheck);
        // Delete is offered only for byte-backed pictures; path-loaded ones hide the button.
        if(this.lookPicType == 1){
            this.deletePicButton.setVisibility(View.VISIBLE);
            this.lookPicImageView.setImageBitmap(BitmapUtil.bytesToBimap(this.picBytes));
        }else if(this.lookPicType == 2){
            this.deletePicButton.setVisibility(View.GONE);
            OKHttpUtil.setImageUrl(this.picPath, this.lookPicImageView);
        }
    }

    /**
     * Draws the message in red at text size 30 onto a transparent 200 by 190 bitmap, starting at x
     * 0 with its baseline at y 180, so text wider than 200 pixels is cut off at the right edge.
     */
    private Bitmap convertMessageToBitmap(String msg) {

        // 创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(200, 190, Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT); // 设置背景颜色

        Paint p = new Paint(); // 创建画笔

        p.setColor(Color.RED); //设置红色
        p.setTextSize(30);
        canvas.drawText(msg, 0, 180, p);

        return bitmap;
    }
}
