/*
 * Replaces ImageView's drawing: onDraw never calls the superclass, and instead turns the drawable
 * into a bitmap through toBitmap, maps it with a centre-crop matrix onto the padded content area
 * and fills a circle with that shader. The paint and matrix are reused on each draw; a new shader
 * is built every time.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Avatar view: whatever image it holds (set by ImageLoader with setImageBitmap, or a placeholder
 * resource) is drawn centre-cropped into the largest circle that fits the view.
 */
public class RoundImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		Bitmap bitmap = toBitmap(drawable);
		// Nothing is drawn when there is no usable bitmap or the padding leaves no content area.
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}
		// Centre crop: scale so the shorter side fills the view, then centre the longer one.
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// Example: a 200x100 bitmap in a 100x100 area gives scale max(0.5, 1) = 1 and an x offset
		// of (100 - 200) / 2 = -50, cutting 50 pixels off each side.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
				getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
				Math.min(width, height) / 2f, paint);
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size, such as a plain colour, give -1 here and so draw
		// nothing.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
