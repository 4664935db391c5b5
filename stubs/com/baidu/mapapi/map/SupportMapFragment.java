/*
 * Stand-in for the Baidu map SDK's SupportMapFragment: a support-library fragment that shows the
 * map. Here the map is a plain view; a tap on it (a touch, or a click, taken at the last touch or
 * else at the centre) is passed to the BaiduMap as the point under it.
 */
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final BaiduMap baiduMap = new BaiduMap();

	private float tapX = -1;
	private float tapY = -1;

	public SupportMapFragment() {
	}

	public BaiduMap getBaiduMap() {
		return baiduMap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mapView = new View(getActivity());
		mapView.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		mapView.setClickable(true);
		mapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapX = event.getX();
				tapY = event.getY();
				return false;
			}
		});
		mapView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float x = tapX >= 0 ? tapX : v.getWidth() / 2f;
				float y = tapY >= 0 ? tapY : v.getHeight() / 2f;
				tapX = -1;
				tapY = -1;
				baiduMap.tap(x, y, v.getWidth(), v.getHeight());
			}
		});
		return mapView;
	}
}
