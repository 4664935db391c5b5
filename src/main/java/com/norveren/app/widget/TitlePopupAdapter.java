/*
 * Adapter over the popup's items list that shows each ActionItem as a single-line black TextView,
 * with the item's icon to the left of its title.
 */
package com.norveren.app.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TitlePopupAdapter extends BaseAdapter {
    final TitlePopup popup;

    TitlePopupAdapter(TitlePopup popup) {
        this.popup = popup;
    }

    public int getCount() {
        return popup.items.size();
    }

    public Object getItem(int position) {
        return popup.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view is always a TextView made here, so the casts below hold.
        if (convertView == null) {
            TextView textview = new TextView(popup.context);
            textview.setTextColor(popup.context.getResources().getColor(android.R.color.black));
            // The one-argument setTextSize uses scaled pixels, while the padding values below are
            // raw pixels.
            textview.setTextSize(14f);
            textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textview.setPadding(0, 10, 0, 10);
            textview.setSingleLine(true);
            // The row height equals popup.itemHeight, the same per-item height that showAbove uses
            // to place the popup.
            textview.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popup.itemHeight));
            view = textview;
        } else {
            view = convertView;
        }
        ActionItem action = popup.items.get(position);
        ((TextView)view).setText(action.title);
        ((TextView)view).setCompoundDrawablePadding(10);
        ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
        return view;
    }
}
