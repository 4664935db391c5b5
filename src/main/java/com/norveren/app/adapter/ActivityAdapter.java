/*
 * Binds a list of GDActivity objects to list rows: row 0 uses a large header layout and every
 * other row a compact one. setActivities replaces the data and triggers a redraw. getView reuses a
 * recycled row only when its ActivityViewHolder records the same row type; otherwise
 * createItemView inflates a fresh one. Each bound row shows the name, creator, likes, member
 * limit, price, a location string and the first image, which is loaded at a size that depends on
 * the row type.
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
import com.norveren.app.model.GDActivity;
import com.norveren.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	private Context context;
	private List<GDActivity> activities = new ArrayList<GDActivity>();
	
	/**
	 * Pixel sizes read once from dimension resources and truncated to int. The first row's image
	 * width comes from the screen size instead.
	 */
	private int firstItemHeight;
	private int othersItemHeight;
	private int othersItemWidth;

	public ActivityAdapter(Context context) {
		this.context = context;
		
		firstItemHeight = (int) context.getResources().getDimension(R.dimen.news_first_item_height);
		othersItemHeight = (int) context.getResources().getDimension(R.dimen.news_others_item_height);
		othersItemWidth = (int) context.getResources().getDimension(R.dimen.news_others_item_widht);
	}

	/**
	 * A null argument keeps the current list but still notifies observers. Otherwise the list is
	 * copied, so later changes to the caller's list do not reach the adapter until this is called
	 * again.
	 */
	public void setActivities(List<GDActivity> activities) {
		if (activities != null) {
			this.activities = new ArrayList<GDActivity>(activities);
		}
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return getActivity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Row 0 is type 1 and all others are type 2. These match the holder.type values set in
		// createItemView, which lets getView detect a recycled view of the wrong kind.
		return position == 0 ? 1 : 2;
	}
	
	public GDActivity getActivity(int index) {
		return activities.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GDActivity activity = activities.get(position);
		
		View view = null;
		ActivityViewHolder holder = null;
		
		if (convertView == null) {
			view = createItemView(position);
			holder = (ActivityViewHolder) view.getTag();
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
			
			// A recycled view whose holder type differs is discarded and a new view inflated, for
			// example a compact row offered for position 0. A view with no holder tag is returned
			// as is and left unbound.
			if (holder != null && getItemViewType(position) != holder.type) {
				view = createItemView(position);
				holder = (ActivityViewHolder) view.getTag();
			} else {
				view = convertView;
			}
		}
		
		if (holder != null) {
			holder.title.setText(activity.getName());
			
			String creator = String.format(context.getString(R.string.tea_activity_creator), activity.getCreatorName());
			holder.creator.setText(creator);
			
			holder.praise.setText(String.valueOf(activity.getLikesCount()));
			
			String member = String.format(context.getString(R.string.tea_activity_memeber), activity.getMembersLimit());
			holder.member.setText(member);
			
			String cost = String.format(context.getString(R.string.tea_activity_cost), activity.getPrice());
			holder.cost.setText(cost);
			
			TextPaint paint = holder.title.getPaint();
			
			// A distance of 0, or of 500 * 1000 or more, falls back to the city name. Anything
			// else, including a negative value, goes through AppUtils.formatDistance.
			if (activity.getDistance() == 0) {
				holder.location.setText(activity.getCity());
			} else if (activity.getDistance() < 500 * 1000) {
				holder.location.setText(AppUtils.formatDistance(activity.getDistance()));
			} else {
				holder.location.setText(activity.getCity());
			}
			
			String imageUrl = null;
			
			String[] images = activity.imagesArray();
			if (images != null) {
				imageUrl = images[0];
			}
			
			// The bold flag is set on the paint of a possibly recycled TextView, so it is cleared
			// again for the other rows.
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
		
		ActivityViewHolder holder = new ActivityViewHolder(this);
		
		View view = null;
		
		if (position == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_tea_activity_item_first, null);
			holder.type = 1;
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.layout_tea_activity_item_others, null);
			holder.type = 2;
		}
		
		holder.image = (ImageView) view.findViewById(R.id.tea_activity_iv);
		holder.title = (TextView) view.findViewById(R.id.tea_activity_title_tv);
		holder.creator = (TextView) view.findViewById(R.id.tea_activity_creator_tv);
		holder.location = (TextView) view.findViewById(R.id.tea_activity_location_tv);
		holder.praise = (TextView) view.findViewById(R.id.tea_activity_praise_tv);
		holder.member = (TextView) view.findViewById(R.id.tea_activity_member);
		holder.cost = (TextView) view.findViewById(R.id.tea_activity_cost);
		
		view.setTag(holder);
		return view;
	}
}
