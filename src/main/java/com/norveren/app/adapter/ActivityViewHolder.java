package com.norveren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one activity row. type records which layout the row was inflated from.
 */
class ActivityViewHolder {
	
	/** The owner of this holder. */
	final ActivityAdapter owner;
	
	int type;
	ImageView image;
	TextView title;
	TextView location;
	TextView creator;
	TextView praise;
	TextView member;
	TextView cost;
	
	/**
	 * Default constructor.
	 * 
	 * @param holderOwner the adapter owning this holder.
	 */
	ActivityViewHolder(ActivityAdapter holderOwner) {
		
		owner = holderOwner;
	}
}
