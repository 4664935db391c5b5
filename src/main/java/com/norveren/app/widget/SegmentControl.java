/*
 * Horizontal row of equally weighted text buttons separated by thin dividers, acting as a
 * single-choice control. setItems builds the buttons and stores the listener. setSelectedIndex
 * recolors the buttons and notifies the listener when the index changes. Each button's clicks go
 * to a SegmentClickListener that carries its index.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SegmentControl extends LinearLayout{

	private int dividerColorRes;
	
	private Context context;
	
	/**
	 * Holds only the buttons, not the dividers, so its indexes match item indexes while child view
	 * indexes do not.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	
	private SegmentSelectListener listener;
	
	private int selectedIndex = -1;
	
	public SegmentControl(Context context) {
		this(context, null, 0);
	}
	
	public SegmentControl(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public SegmentControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		this.context = context;
	}
	
	/**
	* Change selected index of control
	*/
	public void setSelectedIndex(int index) {
		// Passing the current index again does nothing, and no callback fires.
		if(selectedIndex != index){
			// The requested index is stored before clamping. With 3 buttons, 5 is stored, button 2
			// is highlighted and 2 is reported. There must be at least one button and the index
			// must be 0 or more, or get fails.
			selectedIndex = index;
			int size = buttons.size();
			if(index > size - 1){
				index = size - 1;
			}
			Button selected = buttons.get(index);
			selected.setTextColor(Color.parseColor("#8FB967"));
			for(Button button : buttons){
				if(button != selected){
					button.setTextColor(Color.parseColor("#7A7A7A"));
				}
			}
			if(listener != null){
				listener.onSegmentSelected(index);
			}
		}
	}

	
	/**
	 * Set data to the view
	 * @param listener Listener for user selection on items
	 * @param texts Content text of each item
	 */
	public void setItems(SegmentSelectListener listener, String... texts){
		this.listener = listener;
		// The new buttons start unselected, so any index picked next is highlighted and reported.
		selectedIndex = -1;
		buttons.clear();
		removeAllViews();
		
		int size = texts.length;
		
		for(int index = 0; index < size;index++){
			Button button = new Button(context);
			button.setTextSize(18);

			button.setBackgroundColor(Color.TRANSPARENT);
			
			button.setText(texts[index]);
			
			// MATCH_PARENT width with weight 1 gives each button an equal share of the row.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			
			button.setOnClickListener(new SegmentClickListener(this, index));
			
			addView(button, lp);
			buttons.add(button);
			
			
			// Dividers go only between buttons, so n items add n - 1 dividers.
			if(index + 1 != size){
				View divider = new View(context);
				// A zero resource id selects the built-in divider color.
				if(dividerColorRes == 0){
					divider.setBackgroundColor(Color.parseColor("#C4D4B0"));
				}else{
					divider.setBackgroundColor(context.getResources().getColor(dividerColorRes));
				}
				
				LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
				dividerParams.topMargin = 15;
				dividerParams.bottomMargin = 15;
				
				addView(divider, dividerParams);
			}
		}
	}
}
