/*
 * Shows full screen the image whose URI arrives in the "image" extra and closes when it is tapped.
 */
package com.alviren.app.education.practice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alviren.app.education.practice.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏显示 extra "image" 给出的图片，点击关闭。
 */
public class ImageActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
		// The loader fetches asynchronously and needs to be initialised already, which
		// MyApplication.onCreate does.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image"), iv_image);
		iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
