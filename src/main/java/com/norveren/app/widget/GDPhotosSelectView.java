/*
 * Shows a horizontal strip of photo thumbnails, followed by a camera button while there is room,
 * and starts the activities used to pick more. showPickerDialog offers camera or album through an
 * action sheet, and the choice arrives in onSheetItemSelected. Each launch calls
 * startActivityForResult on the context cast to Activity, so the view must be created with an
 * Activity context. The hosting activity receives results under the album and camera request codes
 * and passes the chosen list back through setPhotos, which rebuilds the strip.
 */
package com.norveren.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.telvivia.app.R;
import com.norveren.app.activity.GDPhotoAlbumActivity;
import com.norveren.app.activity.GDPhotoSelectActivity;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.util.ImageUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Custom view to provide entry for photo selecting on upload page
 * 
 * 
 */
public class GDPhotosSelectView extends HorizontalScrollView implements
		ActionSheetItemListener {

	private Context context;

	private LinearLayout container;

	private int photoSize, photoMargin;

	// max photos this view can hold
	private int maxSize = 1;

	/**
	 * The defaults are 1000 and 1001. The host must check for the same values, or change them
	 * through the setters.
	 */
	private int albumRequestCode = 1000;

	private int cameraRequestCode = 1001;

	// current showing photos, paths can be url
	private List<String> selectedPaths;

	public GDPhotosSelectView(Context context) {
		super(context);
		init(context);
	}

	public GDPhotosSelectView(Context context, int maxSize) {
		super(context);
		this.maxSize = maxSize;
		init(context);
	}

	public GDPhotosSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public GDPhotosSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	/**
	 * Must run before the view is added to container. The child count decides the margin, so the
	 * first item gets no left margin and each later one is spaced by photoMargin.
	 */
	private LinearLayout.LayoutParams applyLayoutParams(ImageView view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

		if (params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		params.width = photoSize;
		params.height = photoSize;

		if (container.getChildCount() > 0) {
			params.leftMargin = photoMargin;
		}

		view.setLayoutParams(params);
		return params;
	}

	private void init(Context context) {
		this.context = context;
		photoSize = (int) context.getResources().getDimension(
				R.dimen.upload_tea_table_photo_size);
		photoMargin = (int) context.getResources().getDimension(
				R.dimen.upload_tea_table_photo_margin);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);

		// The single LinearLayout is the only direct child, as HorizontalScrollView allows, and it
		// holds all thumbnails and the button.
		addView(container);

		// The strip starts with just the camera button, the same state that setPhotos(null)
		// produces.
		addCameraButton();
		context.setTheme(R.style.ActionSheetStyleIOS7);
	}

	private void addPhoto(String item) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		applyLayoutParams(imageView);
		container.addView(imageView);

		if (item.contains("/")) {
			ImageLoader.getInstance(context).displayImage(
					imageView, "sdcard://" + item, R.drawable.default_icon,
					photoSize, photoSize);
		} else {
			ImageLoader.getInstance(context).displayImage(
					imageView, item, R.drawable.default_icon, photoSize,
					photoSize);
		}
		imageView.setOnClickListener(new PhotosSelectPhotoClickListener(this));
	}

	private void addCameraButton() {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_CENTER);

		imageView.setImageResource(R.drawable.camera_default);

		applyLayoutParams(imageView);
		container.addView(imageView);
		imageView.setOnClickListener(new PhotosSelectCameraClickListener(this));
	}

	private void openAlbum() {
		Intent intent = new Intent();
		intent.setClass(context, GDPhotoAlbumActivity.class);
		intent.putExtra("select_max_size", maxSize);
		// With no selection stored, only the limit is sent.
		if (selectedPaths != null) {
			intent.putExtra("select_list", (Serializable) selectedPaths);
		}
		((Activity)context).startActivityForResult(intent, albumRequestCode);
	}

	/**
	 * Entry to select activity, contents is list of photos to be selected. It
	 * can contain SD card picture and web image url.
	 */
	final void openSelectActivity() {
		// Does nothing until setPhotos has stored a non-null list.
		if (selectedPaths != null) {
			Intent intent = new Intent();
			intent.setClass(context, GDPhotoSelectActivity.class);
			intent.putExtra("showing_list", (Serializable) selectedPaths);
			intent.putExtra("select_list", (Serializable) selectedPaths);
			// The limit equals the current count, and the result comes back under the album
			// request code, so the host handles it like an album result.
			intent.putExtra("select_max_size", selectedPaths.size());
			((Activity)context).startActivityForResult(intent, albumRequestCode);
		}
	}

	public String saveBitmap(Bitmap bitmap) {
		return ImageUtils.saveBitmapToSdCard(bitmap);
	}

	public void showPickerDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(context);

		dialog.setCancelTextRes(R.string.cancel);
		dialog.setOtherItems(context.getString(R.string.photo_from_camera),
				context.getString(R.string.photo_from_sdcard));
		dialog.setListener(this);
		dialog.setCancelOnMaskTouch(true);
		dialog.showSheet();
	}

	@Override
	public void onSheetItemSelected(int index) {
		// Index 0 is the camera and 1 is the album, matching the order of the strings given to
		// setOtherItems.
		if (index == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			((Activity)context).startActivityForResult(intent, cameraRequestCode);
		} else if (index == 1) {
			openAlbum();
		}
	}

	public void setPhotos(List<String> list) {
		container.removeAllViews();
		// The caller's list is kept as it is and later sent in the album and select intents.
		selectedPaths = list;
		if(selectedPaths != null){
			// For example, maxSize 3 with two paths leaves 1, so the camera button follows. Three
			// or more paths leave none.
			int remaining = maxSize - selectedPaths.size();
			for (String photo : selectedPaths) {
				addPhoto(photo);
			}
			if (remaining > 0) {
				addCameraButton();
			}
		}else{
			addCameraButton();
		}
	}

	public void setAlbumRequestCode(int albumRequestCode) {
		this.albumRequestCode = albumRequestCode;
	}

	public void setCameraRequestCode(int cameraRequestCode) {
		this.cameraRequestCode = cameraRequestCode;
	}

	/**
	 * Takes effect only at the next setPhotos or openAlbum; the current strip is not rebuilt.
	 */
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
}
