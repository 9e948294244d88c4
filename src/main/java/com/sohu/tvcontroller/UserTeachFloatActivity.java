/*
 * Shows one full-screen image whose drawable resource id comes in the BG_DRAWABLE extra, and
 * closes with RESULT_OK when the image is tapped.
 */
package com.sohu.tvcontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class UserTeachFloatActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * The extra holds a drawable resource id; -1 stands for "none given".
	 */
	public static final String BG_DRAWABLE = "dg_drawableId";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userteach_float);
		/**
		 * 添加活动动画
		 **/
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		 
		ImageView imageView = (ImageView) findViewById(R.id.imageView);
		int drawableId = -1;
		Intent intent = getIntent();
		if (intent != null) {
			drawableId = intent.getIntExtra(BG_DRAWABLE, -1);
		}
		// With no id, the activity finishes at once; the click listener is still attached below,
		// but the screen is already closing.
		if(drawableId == -1){
			finish();
		}else{
			imageView.setImageResource(drawableId);
		}
		imageView.setOnClickListener(this);
		
		
	}
 

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView:
			// RESULT_OK lets a caller that used startActivityForResult know the overlay was
			// dismissed by a tap.
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}

	}

}
