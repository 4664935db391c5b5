package com.norveren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one suit row. type records which layout was inflated.
 */
class SuitViewHolder {
	
	/** The owner of this holder. */
	final SuitAdapter owner;
	
	int type;
	ImageView image;
	TextView title;
	TextView location;
	TextView creator;
	TextView praise;
	
	/**
	 * Default constructor.
	 * 
	 * @param holderOwner the adapter owning this holder.
	 */
	SuitViewHolder(SuitAdapter holderOwner) {
		
		owner = holderOwner;
	}
}
