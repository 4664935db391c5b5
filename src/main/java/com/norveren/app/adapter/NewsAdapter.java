/*
 * Shows a news feed in which position 0 uses a larger headline layout and every other position
 * uses a compact layout. createItemView inflates the layout that fits the position and records its
 * type in the NewsViewHolder. getView reuses a recycled view only when its recorded type matches
 * the position. It then binds the title, source, comment count and like count, and loads the image
 * at a size suited to the layout.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.model.GDNews;
import com.norveren.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<GDNews> news = new ArrayList<GDNews>();
	private Context context;
	/**
	 * Height in pixels of the headline image, whose width is the screen width.
	 */
	private int firstHeight;
	private int othersHeight;
	private int othersWidth;

	public NewsAdapter(Context context) {
		this.context = context;
		firstHeight = (int) context.getResources().getDimension(
				R.dimen.news_first_item_height);
		othersHeight = (int) context.getResources().getDimension(
				R.dimen.news_others_item_height);
		othersWidth = (int) context.getResources().getDimension(
				R.dimen.news_others_item_widht);
	}

	/**
	 * Inflates the headline layout for position 0 and the compact layout for any other position,
	 * and tags the view with a holder whose viewType matches getItemViewType, which returns 1 or
	 * 2.
	 */
	private View createItemView(int position) {
		NewsViewHolder holder = new NewsViewHolder();
		View convertView = null;
		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_news_item_first, null);
			holder.viewType = 1;
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_news_item_others, null);
			holder.viewType = 2;
		}
		holder.image = (ImageView) convertView.findViewById(R.id.news_iv);
		holder.title = (TextView) convertView.findViewById(R.id.news_title_tv);
		holder.source = (TextView) convertView.findViewById(R.id.news_from_tv);
		holder.comments = (TextView) convertView
				.findViewById(R.id.news_comment_tv);
		holder.praise = (TextView) convertView
				.findViewById(R.id.news_praise_tv);
		convertView.setTag(holder);
		return convertView;
	}
	
	public GDNews getNews(int position){
		return news.get(position);
	}

	public void setNews(List<GDNews> news) {
		// A null argument keeps the current news; a non-null list is copied, so later changes to
		// the caller's list do not show.
		if (news != null) {
			this.news = new ArrayList<GDNews>(news);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0) ? 1 : 2;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GDNews data = news.get(position);
		NewsViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = createItemView(position);
			holder = (NewsViewHolder) view.getTag();
		} else {
			holder = (NewsViewHolder) view.getTag();
			// A recycled view built for the other layout is discarded and replaced. For example,
			// the headline view, with viewType 1, offered for position 3, which needs 2, is not
			// reused.
			if (holder != null && getItemViewType(position) != holder.viewType) {
				view = createItemView(position);
				holder = (NewsViewHolder) view.getTag();
			}
		}
		// A view without a NewsViewHolder tag is returned without being bound.
		if (holder != null) {
			holder.title.setText(data.getTitle());
			holder.source.setText(data.getSource());
			// The counts are numbers, so appending an empty string turns them into text; the int
			// overload of setText would treat them as resource ids.
			holder.comments.setText(data.getCommentsCount() + "");
			holder.praise.setText(data.getLikesCount() + "");
			TextPaint paint = holder.title.getPaint();
			String imageUuid = data.getImageUuid();
			if (position == 0) {
				// Bold is set on both branches because a recycled view keeps its previous paint
				// state.
				paint.setFakeBoldText(true);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(context).displayImage(holder.image, imageUuid,
						R.drawable.news_default_first, AppUtils.getScreenSize().x, firstHeight);
			} else {
				paint.setFakeBoldText(false);
				// Compact rows hide the image entirely when there is no image id, instead of
				// showing the placeholder.
				if (TextUtils.isEmpty(imageUuid)) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
					ImageLoader.getInstance(context).displayImage(holder.image,
							imageUuid, R.drawable.news_default_others,
							othersWidth, othersHeight);
				}
			}
		}
		return view;
	}
}
