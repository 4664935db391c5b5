/*
 * Shows recommended news as plain black 14sp text rows with vertical padding from resources. A new
 * TextView is built on every getView call, so no view is recycled. setNews refills the list
 * inherited from GDBaseAdapter in place.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.model.GDNews;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendAdapter extends GDBaseAdapter<GDNews> {
	/**
	 * Refers to the same list object as the inherited data field.
	 */
	private List<GDNews> news = data;
	private Context context;
	private int padding;

	public SearchRecommendAdapter(Context context) {
		this.context = context;
		padding = (int) context.getResources().getDimension(
				R.dimen.search_recommend_padding);
	}

	public void setNews(List<GDNews> news) {
		// A null argument keeps the current news but still refreshes the list.
		if (news != null) {
			this.news.clear();
			this.news.addAll(news);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public GDNews getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GDNews item = news.get(position);
		// The convertView argument is not used, so each call builds a fresh TextView.
		TextView tv = new TextView(context);
		tv.setTextColor(Color.BLACK);
		tv.setText(item.getTitle());
		tv.setTextSize(14);
		tv.setPadding(0, padding, 0, padding);
		return tv;
	}
}
