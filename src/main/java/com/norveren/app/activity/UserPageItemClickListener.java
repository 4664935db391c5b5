/*
 * Opens the detail screen for a tapped row of the user page list. The list's header count is
 * subtracted from the tapped position to index the owner's data: collections on tab 0 and joined
 * activities on tab 1. The model itself is passed as an extra. A collection row opens news or tea
 * suit detail by its runtime type.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

class UserPageItemClickListener implements AdapterView.OnItemClickListener {

    final GDUserPageActivity owner;

    UserPageItemClickListener(GDUserPageActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.currentTab == 0) {
            // Example: with one header view, tapping position 3 reads collections.get(2).
            GDBaseModel item = owner.collections.get(position - owner.listView.getHeaderCount());
            if (item instanceof GDNews) {
                Intent intent = new Intent();
                intent.setClass(owner, GDNewsDetailActivity.class);
                intent.putExtra("news_model", item);
                owner.startActivity(intent);
            } else if (item instanceof GDSuit) {
                Intent intent = new Intent();
                intent.setClass(owner, GDTeaSuitDetailActivity.class);
                intent.putExtra("table_model", item);
                owner.startActivity(intent);
            }
        } else if (owner.currentTab == 1) {
            // A null list is skipped, so taps made before activities is assigned do nothing.
            if (owner.activities != null) {
                GDActivity item = owner.activities.get(position - owner.listView.getHeaderCount());
                Intent intent = new Intent();
                intent.setClass(owner, GDTeaActivityDetailActivity.class);
                intent.putExtra("activity_model", item);
                owner.startActivity(intent);
            }
        }
    }

}
