/*
 * Binds a list of album maps to rows showing each album's name, count and cover image. Rows are
 * not recycled: the first time a position is requested its view is inflated and appended to views,
 * and later calls for that position return the same stored view. The text and cover are rebound on
 * every call either way. lastBuiltPosition records the highest index in views, and getView uses it
 * to choose between reusing a stored view and building a new one.
 */
package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	private int photoSize;
	Context context;
	
	/**
	 * Index of the newest view in views; -1 means none is built yet, so the first call, for
	 * position 0, inflates.
	 */
	private int lastBuiltPosition = -1;
	List<HashMap<String, String>>albums;
	/**
	 * Row views kept for the adapter's lifetime, indexed by position.
	 */
	List<View> views;

	public AlbumAdapter(Context context, List<HashMap<String, String>>albums) {
		this.context = context;
		this.albums = albums;
		// Edge length in pixels, passed as both target width and height when loading covers.
		photoSize = (int) context.getResources().getDimension(
				R.dimen.upload_tea_table_photo_size);
		views = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		// Positions up to lastBuiltPosition reuse the view stored at that index, so views must hold at
		// least lastBuiltPosition + 1 entries.
		if (position <= lastBuiltPosition) {
			holder = (AlbumViewHolder) views.get(position).getTag();
			convertView = views.get(position);
		} else {
			holder = new AlbumViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_album_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.filephoto_imgview);
			holder.count = (TextView) convertView.findViewById(R.id.filecount_textview);
			holder.name = (TextView) convertView.findViewById(R.id.filename_textview);
			convertView.setTag(holder);
			views.add(convertView);
			// Appending and then taking size - 1 keeps this equal to the newest index; for
			// example, after positions 0, 1 and 2 are built it is 2.
			lastBuiltPosition = views.size() - 1;
		}
		holder.name.setText(albums.get(position).get("album_name"));
		holder.count.setText(albums.get(position).get("album_count"));
		ImageLoader.getInstance(context)
		.displayImage(holder.image,
				"sdcard://" + albums.get(position).get("album_path"),
				R.drawable.default_icon, photoSize,
				photoSize);
		return convertView;
	}
}
