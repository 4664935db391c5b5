/*
 * Opens the tea suit detail screen when a list row is tapped, passing the tapped suit from the
 * fragment's list as the "table_model" extra.
 */
package com.norveren.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.activity.GDTeaSuitDetailActivity;

class GDTeaSuitItemClickListener implements AdapterView.OnItemClickListener {

    final GDTeaSuitFragment fragment;

    GDTeaSuitItemClickListener(GDTeaSuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GDTeaSuitDetailActivity.class);
        // Header rows take the first positions in the list view, so they are subtracted to index
        // into suits; with one header, position 3 maps to suits.get(2).
        int index = position - fragment.listView.getHeaderCount();

        intent.putExtra("table_model", fragment.suits.get(index));
        fragment.getActivity().startActivity(intent);
    }
}
