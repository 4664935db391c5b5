/*
 * Receives model updates from the dispatcher. When an update is an activity whose id is already in
 * the fragment's list, it swaps it in at the same position and refreshes the adapter. Other models
 * and unknown ids are ignored, and unlike the comment listeners, it resets the adapter only when
 * an entry was replaced.
 */
package com.norveren.app.fragment;

import com.norveren.app.listener.ModelListener;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;

class TeaActivityChangeListener implements ModelListener{
    final GDTeaActivityFragment fragment;

    TeaActivityChangeListener(GDTeaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModelReceived(GDBaseModel model) {
        if(model instanceof GDActivity) {
            GDActivity activity = (GDActivity)model;
            boolean found = false;
            int index = 0;
            for(GDActivity item : fragment.activities) {
                if(item.getId().equals(activity.getId())) {
                    found = true;
                    break;
                }
                index++;
            }
            if(found) {
                // A remove followed by an add at the same index keeps the row's position; for ids
                // a, b, c and an update to c, index is 2.
                fragment.activities.remove(index);
                fragment.activities.add(index, activity);
                fragment.adapter.setActivities(fragment.activities);
            }
        }
    }
}
