/*
 * Shows the activities a user has joined as rows with a bold name, creation time, city, a state
 * icon and a button. Callers fill it through setActivities, which refills the list inherited from
 * GDBaseAdapter. While delete mode is off, each row's button gets an ActivityClickListener that
 * reports the activity and its position to the listener set here. The state icon is chosen from
 * the activity's status and the member's join status.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.activity.UserPageItemActionListener;
import com.norveren.app.model.GDActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 我参与的活动Adapter</p>
 *
 */
public class JoinedActivityAdapter extends GDBaseAdapter<GDActivity> {
	/**
	 * Refers to the same list object as the inherited data field, so setActivities changes it in
	 * place.
	 */
	private List<GDActivity> activities = data;
	private Context context;
	/**
	 * When false the row button is visible and wired; when true it is hidden. A change applies
	 * only to rows bound afterwards, because the setter does not refresh the list.
	 */
	private boolean deleteMode;
	/**
	 * Package-visible so ActivityClickListener can read it at click time; it may be null.
	 */
	UserPageItemActionListener listener;

	public JoinedActivityAdapter(Context context) {
		this.context = context;
	}

	public void setListener(UserPageItemActionListener listener) {
		this.listener = listener;
	}

	public void setActivities(List<GDActivity> activities) {
		// Clearing first means a null argument leaves the adapter empty.
		this.activities.clear();
		if (activities != null) {
			this.activities.addAll(activities);
		}
		this.notifyDataSetChanged();
	}

	public void setDeleteMode(boolean mode) {
		deleteMode = mode;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public GDActivity getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JoinedActivityViewHolder holder = null;
		if (convertView == null) {
			holder = new JoinedActivityViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_joined_activity_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.joined_activity_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.joined_activity_time);
			holder.location = (TextView) convertView
					.findViewById(R.id.joined_activity_location);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.joined_activity_state);
			holder.complainButton = (Button) convertView
					.findViewById(R.id.joined_activity_complain);
			convertView.setTag(holder);
		} else {
			holder = (JoinedActivityViewHolder) convertView.getTag();
		}
		
		GDActivity activity = activities.get(position);
		holder.title.getPaint().setFakeBoldText(true);
		holder.title.setText(activity.getName());
		holder.time.setText(activity.getCreateTime());
		holder.location.setText(activity.getCity());
		// The applied icon is the default. A canceled activity overrides it whatever the member
		// status is. Otherwise only JOIN_STATUS_JOINED switches to the joined icon, and any other
		// member status keeps the applied icon; for example, a non-canceled activity whose member
		// status is joined shows activity_joined.
		int resId = R.drawable.activity_applied;
		if(activity.getStatus() == GDActivity.STATUS_CANCELED){
			resId = R.drawable.activity_canceled;
		}else if(activity.getMemberStatus() != GDActivity.JOIN_STATUS_APPLIED){
			if(activity.getMemberStatus() == GDActivity.JOIN_STATUS_JOINED){
				resId = R.drawable.activity_joined;
			}
		}
		holder.stateIcon.setImageResource(resId);
		if (!deleteMode) {
			holder.complainButton.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind so that a recycled row reports its current
			// activity and position.
			holder.complainButton
					.setOnClickListener(new ActivityClickListener(this,
							activity, position));
		} else {
			holder.complainButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
