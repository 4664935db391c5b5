/*
 * Shows collection items, which may be suits or news, as rows with a bold title, a creation time,
 * a type label and a button. Callers fill it through setItems, which refills the list inherited
 * from GDBaseAdapter and refreshes the list. While delete mode is off, each bound row's button
 * gets a CollectionClickListener that carries the item and its position and reports clicks to the
 * listener set here. News rows take their type label from CategoryManager's category name and fall
 * back to an unknown-type string.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.activity.UserPageItemActionListener;
import com.norveren.app.manager.CategoryManager;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDCategory;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description : 我的收藏Adapter</p>
 *
 */
public class CollectionAdapter extends GDBaseAdapter<GDBaseModel> {
	/**
	 * Refers to the same list object as the inherited data field, so setItems changes that list in
	 * place and never replaces it.
	 */
	private List<GDBaseModel> items = data;
	private Context context;
	/**
	 * When false the row button is shown and wired; when true it is hidden. Changing it takes
	 * effect only for rows bound afterwards, because the setter does not call
	 * notifyDataSetChanged.
	 */
	private boolean deleteMode;
	/**
	 * Package-visible so CollectionClickListener can read it when a click happens; it may be null.
	 */
	UserPageItemActionListener listener;

	public CollectionAdapter(Context context) {
		this.context = context;
	}

	public void setListener(UserPageItemActionListener listener) {
		this.listener = listener;
	}

	public void setItems(List<GDBaseModel> items) {
		// Clearing first means a null argument leaves the adapter empty rather than keeping the
		// old items.
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}

	public void setDeleteMode(boolean mode) {
		deleteMode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GDBaseModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder = null;
		if (convertView == null) {
			holder = new CollectionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_collection_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.collection_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.collection_time);
			holder.type = (TextView) convertView
					.findViewById(R.id.collection_type);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.collection_delete);
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}

		// The title is set bold on every bind because recycled rows keep their paint state.
		GDBaseModel item = items.get(position);
		holder.title.getPaint().setFakeBoldText(true);
		// Suits get a fixed type label from resources. Items that are neither suits nor news keep
		// whatever text the reused row last showed.
		if (item instanceof GDSuit) {
			GDSuit suit = (GDSuit)item;
			holder.title.setText(suit.getName());
			holder.time.setText(suit.getCreateTime());
			holder.type.setText(context
					.getString(R.string.user_page_teatable_type));
		} else if (item instanceof GDNews) {
			GDNews news = (GDNews)item;
			holder.title.setText(news.getTitle());
			holder.time.setText(news.getCreateTime());
			GDCategory category = CategoryManager.getInstance().findCategory(
					news.getCategoryId());
			// findCategory can return null, for example for a category id that CategoryManager
			// does not know, so the unknown-type string is shown instead.
			if (category != null) {
				holder.type.setText(category.getName());
			} else {
				holder.type.setText(context
						.getString(R.string.user_page_unknow_collection_type));
			}
		}
		if (!deleteMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind so that a recycled row reports its current
			// item and position, not those of the item it last showed.
			holder.deleteButton.setOnClickListener(new CollectionClickListener(
					this, item, position));
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		return convertView;
	}
}
