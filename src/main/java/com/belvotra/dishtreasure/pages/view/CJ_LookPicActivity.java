/*
 * Shows a picture handed over as bytes under "LookPicBytes" and lets the user close it or delete
 * it. Closing finishes without setting a result. Delete finishes with result code 1003 so the
 * caller can drop the picture.
 */
package com.belvotra.dishtreasure.pages.view;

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
import com.qing.basefoundation.tools.BitmapUtil;
import com.qing.basefoundation.utility.ButtonOnMultiClick;

public class CJ_LookPicActivity extends AppCompatActivity {
	private ImageView lookPicImageView;
	private ImageButton closeImageButton;
	private TextView deletePicButton;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lookpic);

		_initWithConfigLookPicView();
	}

	private void _initWithConfigLookPicView() {
		closeImageButton = (ImageButton) this.findViewById(R.id.imageBtn_lookPicClose);
		closeImageButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				CJ_LookPicActivity.this.finish();
			}
		});
		deletePicButton = (TextView) this.findViewById(R.id.button_lookPicDelete);
		deletePicButton.setOnClickListener(new ButtonOnMultiClick() {
			@Override
			public void onMultiClick(View v) {
				// 1003 is the only result this screen sets. The close button leaves the default
				// cancel result.
				CJ_LookPicActivity.this.setResult(1003);
				CJ_LookPicActivity.this.finish();
			}
		});

		Bundle bundle = this.getIntent().getExtras();
		// The caller must put the image bytes in the extras, and BitmapUtil turns them into the
		// bitmap that is shown.
		byte[] pictureBytes = bundle.getByteArray("LookPicBytes");
		lookPicImageView = (ImageView) this.findViewById(R.id.imageview_lookPicCheck);
		lookPicImageView.setImageBitmap(BitmapUtil.bytesToBimap(pictureBytes));
	}

	/**
	 * Draws str in red at text size 30, starting at x=0 with its baseline at y=180, on a
	 * transparent 200×190 ARGB_8888 bitmap. Text wider than 200 pixels is clipped at the right
	 * edge.
	 */
	private Bitmap convertMessageToBitmap(String str) {
		Bitmap bitmap = Bitmap.createBitmap(200, 190, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(Color.TRANSPARENT);

		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(30f);

		canvas.drawText(str, 0, 180, paint);

		return bitmap;
	}
}
