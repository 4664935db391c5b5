/*
 * Binds GDSuit items to rows with the same two-layout scheme as the activity list: row 0 gets a
 * large layout with a screen-wide image, later rows a compact one. The items live in the list
 * inherited as data, which setSuits refills in place. getView compares the recycled holder's type
 * with getItemViewType and inflates a new row on a mismatch. It then fills in the title, creator,
 * location, likes and first image.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SuitAdapter extends GDBaseAdapter<GDSuit> {

	private Context context;
	/**
	 * Initialized after the superclass constructor, so it refers to the same list object as the
	 * inherited data field.
	 */
	private List<GDSuit> suits = data;
	
	private int firstItemHeight;
	private int othersItemHeight;
	private int othersItemWidth;

	public SuitAdapter(Context context) {
		this.context = context;
		
		firstItemHeight = (int) context.getResources().getDimension(R.dimen.news_first_item_height);
		othersItemHeight = (int) context.getResources().getDimension(R.dimen.news_others_item_height);
		othersItemWidth = (int) context.getResources().getDimension(R.dimen.news_others_item_widht);
	}

	/**
	 * A null argument leaves the current items untouched but still triggers a redraw.
	 */
	public void setSuits(List<GDSuit> suits) {
		if (suits != null) {
			this.suits.clear();
			this.suits.addAll(suits);
		}
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return suits.size();
	}

	@Override
	public GDSuit getItem(int position) {
		return getSuit(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The values 1 and 2 match the holder.type set in createItemView.
		return position == 0 ? 1 : 2;
	}
	
	public GDSuit getSuit(int index) {
		return suits.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GDSuit suit = suits.get(position);
		
		View view = null;
		SuitViewHolder holder = null;
		
		if (convertView == null) {
			view = createItemView(position);
			holder = (SuitViewHolder) view.getTag();
		} else {
			holder = (SuitViewHolder) convertView.getTag();
			
			// A view without a holder tag skips this check and is returned unbound. A type
			// mismatch, such as a compact row recycled into position 0, forces a new inflation.
			if (holder != null && getItemViewType(position) != holder.type) {
				view = createItemView(position);
				holder = (SuitViewHolder) view.getTag();
			} else {
				view = convertView;
			}
		}
		
		if (holder != null) {
			holder.title.setText(suit.getName());
			
			String creator = String.format(context.getString(R.string.tea_table_creator), suit.getCreatorName());
			holder.creator.setText(creator);
			holder.location.setText(suit.getLocation());
			
			holder.praise.setText(String.valueOf(suit.getLikesCount()));
			
			TextPaint paint = holder.title.getPaint();
			
			String imageUrl = null;
			
			String[] images = suit.imagesArray();
			if (images != null) {
				imageUrl = images[0];
			}
			
			// Bold is set or cleared on every bind because the TextView may be recycled from the
			// other row kind.
			if (position == 0) {
				paint.setFakeBoldText(true);
				ImageLoader.getInstance(context).displayImage(holder.image, imageUrl, R.drawable.default_loading_image, AppUtils.getScreenSize().x, firstItemHeight);
			} else {
				paint.setFakeBoldText(false);
				ImageLoader.getInstance(context).displayImage(holder.image, imageUrl, R.drawable.default_loading_image, othersItemWidth, othersItemHeight);
			}
		}
		
		return view;
	}

	
	private View createItemView(int position) {
		
		SuitViewHolder holder = new SuitViewHolder(this);
		
		View view = null;
		
		// The layout choice depends only on position, so holder.type here always equals
		// getItemViewType for the same position.
		if (position == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_tea_table_item_first, null);
			holder.type = 1;
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.layout_tea_table_item_others, null);
			holder.type = 2;
		}
		
		holder.image = (ImageView) view.findViewById(R.id.tea_table_iv);
		holder.title = (TextView) view.findViewById(R.id.tea_table_title_tv);
		holder.creator = (TextView) view.findViewById(R.id.tea_table_creator_tv);
		holder.location = (TextView) view.findViewById(R.id.tea_table_location_tv);
		holder.praise = (TextView) view.findViewById(R.id.tea_table_praise_tv);
		
		view.setTag(holder);
		return view;
	}
}
