/*
 * Supplies one pager page per category, each built by FragmentFactory and titled with the
 * category's name.
 */
package com.norveren.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norveren.app.fragment.FragmentFactory;
import com.norveren.app.model.GDCategory;

import java.util.ArrayList;
import java.util.List;

public class GDMenuAdapter extends FragmentPagerAdapter {
	private List<GDCategory> categories;

	public GDMenuAdapter(FragmentManager fm, List<GDCategory> categories) {
		super(fm);
		this.categories = categories;
		// A null list is replaced with an empty one, so getCount returns 0 and no page is
		// requested.
		if(this.categories == null){
			this.categories = new ArrayList<GDCategory>();
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Because the count equals the list size, position % size gives back the position itself;
		// for example, with 5 categories page 2 maps to 2 % 5 = 2.
		return FragmentFactory.createFragment(categories.get(position%categories.size()));
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories.get(position%categories.size()).getName();
	}

}
