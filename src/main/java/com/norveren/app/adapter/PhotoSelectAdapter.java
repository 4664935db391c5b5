package com.norveren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;

import java.util.ArrayList;

public class PhotoSelectAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Receives toggle changes; while it is null, clicks are ignored.
	 */
	private PhotoSelectCallback listener;
	private int photoSize;
	private Context context;
	private ArrayList<String> paths;
	private ArrayList<String> selectedPaths;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param paths 需要显示的图片路径（全路径或网络ID均可）
	 * @param selectedPaths 选择状态的图片路径集合
	 */

	public PhotoSelectAdapter(Context context, ArrayList<String> paths,
			ArrayList<String> selectedPaths) {
		this.context = context;
		photoSize = (int) context.getResources().getDimension(
				R.dimen.upload_tea_table_photo_size);
		this.paths = paths;
		this.selectedPaths = selectedPaths;
	}

	/**
	 * Linear scan with equals; a null path never matches, so a row without a path is shown
	 * unchecked.
	 */
	private boolean isSelected(String path) {
		boolean selected = false;
		for (int i = 0; i < selectedPaths.size(); i++) {
			if (selectedPaths.get(i).equals(path)) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	public void setListener(PhotoSelectCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_photo_select_item, parent, false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.toggle = (ToggleButton) convertView
					.findViewById(R.id.toggle_button);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		String path = null;
		// Guards against a null list or an out-of-range position, so the row falls back to the
		// default icon instead of throwing.
		if(paths != null && paths.size() > position){
			path = paths.get(position);
		}
		if(path == null){
			holder.image.setImageResource(R.drawable.default_icon);
		}else if(path.contains("/")){
			ImageLoader.getInstance(context).displayImage(holder.image, "sdcard://" + path, R.drawable.default_icon,
					photoSize, photoSize);
		}else{
			ImageLoader.getInstance(context).displayImage(holder.image, path, R.drawable.default_icon,
					photoSize, photoSize);
		}
		// The position is stored on the toggle because one shared listener, this adapter, serves
		// every row.
		holder.toggle.setTag(position);
		holder.toggle.setOnClickListener(this);
		// The checked state is set explicitly on both branches so a recycled toggle does not keep
		// the previous row's state.
		if (isSelected(path)) {
			holder.toggle.setChecked(true);
		} else {
			holder.toggle.setChecked(false);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// By the time onClick runs, the toggle has already flipped, so isChecked reports the new
		// state.
		if (v instanceof ToggleButton) {
			ToggleButton toggle = (ToggleButton)v;
			final int position = (Integer) toggle.getTag();
			// The position check covers a list that shrank after the row was bound.
			if (paths != null && listener != null && position < paths.size()) {
				listener.onItemChecked(toggle, position, paths.get(position),
						toggle.isChecked());
			}
		}
	}
}
