/*
 * Shows the string array from "previewer_images" in a ViewPager whose adapter gets this activity,
 * opening at "previewer_position", which defaults to 0.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telvivia.app.R;

public class GDImagePreviewerActivity extends GDBaseActivity{
	
	ViewPager viewPager;
	
	String[] imageUrls;
	
	private int position;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrls = (String[]) getIntent().getSerializableExtra("previewer_images");
		position = getIntent().getIntExtra("previewer_position", 0);
		if (imageUrls ==null) {
			finish();
			return;
		}
		setContentView(R.layout.layout_image_previwer);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new ImagePreviewerPagerAdapter(this));
		viewPager.setCurrentItem(position);
	}

}
