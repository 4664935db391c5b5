package com.norveren.app.adapter;

import android.widget.TextView;

/**
 * Caches the child views of one join request row.
 */
class ActivityRequestViewHolder {
	
	/** The owner of this holder. */
	final ActivityRequestAdapter owner;
	
	public TextView index;
	public TextView nickname;
	public TextView time;
	public TextView status;
	/**
	 * Default constructor.
	 * 
	 * @param holderOwner the adapter owning this holder.
	 */
	ActivityRequestViewHolder(ActivityRequestAdapter holderOwner) {
		
		owner = holderOwner;
	}
}
