/*
 * Reports a click on a collection row's button to CollectionAdapter's listener through
 * onModelAction, with the item and position captured at bind time; nothing happens without a
 * listener.
 */
package com.norveren.app.adapter;

import android.view.View;

import com.norveren.app.model.GDBaseModel;

class CollectionClickListener implements View.OnClickListener {
	private final GDBaseModel model;
	private final int position;
	final CollectionAdapter adapter;

	CollectionClickListener(CollectionAdapter adapter, GDBaseModel model, int position) {
		this.adapter = adapter;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onModelAction(model, position);
		}
	}
}
