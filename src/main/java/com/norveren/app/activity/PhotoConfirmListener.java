package com.norveren.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Returns the selected photo paths to the caller.
 */
class PhotoConfirmListener implements View.OnClickListener {
    private final GDPhotoSelectActivity activity;

    PhotoConfirmListener(GDPhotoSelectActivity gdPhotoSelectActivity) {
        this.activity = gdPhotoSelectActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("select_list", this.activity.selectedList);
        // -1 is RESULT_OK, so the caller reads select_list.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
