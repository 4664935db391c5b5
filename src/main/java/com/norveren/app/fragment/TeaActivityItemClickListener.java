/*
 * Opens the activity detail screen for a tapped row, passing the tapped activity as the
 * "activity_model" extra.
 */
package com.norveren.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.activity.GDTeaActivityDetailActivity;

class TeaActivityItemClickListener implements AdapterView.OnItemClickListener {
    final GDTeaActivityFragment fragment;

    TeaActivityItemClickListener(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GDTeaActivityDetailActivity.class);
        // The position counts the list view's header rows, so they are subtracted to index
        // activities; with one header, position 1 maps to the first activity.
        intent.putExtra("activity_model", fragment.activities.get(position - fragment.listView.getHeaderCount()));
        fragment.getActivity().startActivity(intent);
    }
}
