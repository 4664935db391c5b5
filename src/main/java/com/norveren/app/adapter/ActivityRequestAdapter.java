/*
 * Shows activity join requests as numbered rows with the requester's name, the request time and a
 * coloured status label. The request list is the same object as the inherited data field, so
 * setRequests refills it in place and every read goes through that shared list. Every row uses one
 * layout, so recycled views are reused without a type check.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.model.GDActivityRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityRequestAdapter extends GDBaseAdapter<GDActivityRequest> {
	
	private Context context;
	/**
	 * Field initializers run after the superclass constructor, so this aliases whatever list
	 * GDBaseAdapter placed in data.
	 */
	private List<GDActivityRequest> requests = data;

	public ActivityRequestAdapter(Context ctx) {
		
		context = ctx;
	}
	
	/**
	 * The list is cleared before the null check, so a null argument leaves it empty. The other two
	 * adapters' setters keep their old items on null.
	 */
	public void setRequests(List<GDActivityRequest> items) {
		
		requests.clear();
		if (items != null) {
			requests.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return requests.size();
	}

	@Override
	public GDActivityRequest getItem(int position) {
		
		return requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ActivityRequestViewHolder holder = null;
		View view = null;
		
		if (convertView == null) {

			holder = new ActivityRequestViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.layout_activity_reqeust_item, null);
			holder.index = (TextView) view.findViewById(R.id.request_index);
			holder.nickname = (TextView) view.findViewById(R.id.request_nickname);
			holder.time = (TextView) view.findViewById(R.id.request_time);
			holder.status = (TextView) view.findViewById(R.id.request_status);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ActivityRequestViewHolder) view.getTag();
		}
		
		GDActivityRequest request = requests.get(position);
		
		// Numbering is one-based: position 0 shows "1".
		holder.index.setText(String.valueOf(position + 1));
		holder.nickname.setText(request.getName());
		holder.time.setText(request.getCreateTime());
		
		// Status 0 is waiting, 1 refused and 2 approved. Any other value gets the invalid label
		// and reuses the refused colour.
		if (request.getStatus() == 0) {
			holder.status.setText(R.string.tea_activity_request_status_waitting);
			holder.status.setTextColor(context.getResources().getColor(R.color.request_waitting));
		} else if (request.getStatus() == 1) {
			holder.status.setText(R.string.tea_activity_request_status_refused);
			holder.status.setTextColor(context.getResources().getColor(R.color.request_refused));
		} else if (request.getStatus() == 2) {
			holder.status.setText(R.string.tea_activity_request_status_approved);
			holder.status.setTextColor(context.getResources().getColor(R.color.request_approved));
		} else {
			holder.status.setText(R.string.tea_activity_request_status_invilad);
			holder.status.setTextColor(context.getResources().getColor(R.color.request_refused));
		}
		return view;
	}

}
