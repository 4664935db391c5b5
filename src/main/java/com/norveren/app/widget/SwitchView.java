package com.norveren.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch. State 1 is off and 4 is on. A tap does not flip the switch itself: it
 * asks the listener, onConfirm when off and onCancel when on, and the listener sets the new state
 * (the default listener simply does so).
 */
public class SwitchView extends View {

	public static final int STATE_OFF = 1;
	public static final int STATE_ON = 4;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int state = STATE_OFF;
	private ConfirmCancelListener listener = new SwitchViewCallbackAdapter(this);

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnSwitchChangeListener(ConfirmCancelListener listener) {
		this.listener = listener;
	}

	public void setState(int state) {
		this.state = state;
		invalidate();
	}

	/**
	 * Sets the shown state without calling the listener.
	 */
	public void setChecked(boolean checked) {
		setState(checked ? STATE_ON : STATE_OFF);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (state == STATE_ON) {
			listener.onCancel(this);
		} else {
			listener.onConfirm(this);
		}
		return handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2f;
		boolean on = state == STATE_ON;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(on ? Color.parseColor("#4EBB7F") : Color.parseColor("#E3E3E3"));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The knob sits at the right end when on, at the left when off.
		float inset = h * 0.06f;
		float knobRadius = radius - inset;
		float cx = on ? w - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, knobRadius, paint);
	}
}
