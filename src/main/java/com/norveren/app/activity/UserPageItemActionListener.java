package com.norveren.app.activity;

import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;

/**
 * Row actions on the user page for collected items and joined activities.
 */
public interface UserPageItemActionListener {

    /**
     * Perform action on model collection.
     *
     * @param item News or Table
     */
    void onModelAction(final GDBaseModel item, final int position);

    /**
     * Perform action on activity.
     */
    void onActivityAction(final GDActivity item, final int position);

}
