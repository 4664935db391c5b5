/*
 * Passes list row actions to the user page. A model action removes that collection through the
 * owner. An activity action shows a message dialog with a fixed phone number, and its confirmation
 * goes to the owner's dial callback.
 */
package com.norveren.app.activity;

import com.telvivia.app.R;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.util.AppUtils;

class UserPageItemActionAdapter implements UserPageItemActionListener {

    final GDUserPageActivity owner;

    UserPageItemActionAdapter(GDUserPageActivity ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onModelAction(final GDBaseModel item, final int position) {
        owner.removeCollection(item, position);
    }

    @Override
    public void onActivityAction(final GDActivity item, final int position) {
        String content = owner.getString(R.string.complain_title, "000-00000000");
        AppUtils.showMessageDialog(owner, content, owner.dialCallback);
    }

}
