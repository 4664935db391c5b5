/*
 * Returns the current photo selection to the screen that started the picker, as the select_list
 * extra, and closes the picker.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PhotoConfirmListener implements View.OnClickListener {
    private final GDPhotoSelectActivity activity;

    PhotoConfirmListener(GDPhotoSelectActivity gdPhotoSelectActivity) {
        this.activity = gdPhotoSelectActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("select_list", this.activity.selectedList);
        // RESULT_OK tells the caller to read select_list.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
