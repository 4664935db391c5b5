/*
 * Updates the picker's selectedList as grid toggles change and refreshes the OK button whenever a
 * new path is added.
 */
package com.norveren.app.activity;

import android.widget.ToggleButton;

import com.telvivia.app.R;
import com.norveren.app.adapter.PhotoSelectCallback;
import com.norveren.app.util.ToastUtils;

/**
 * Keeps selected photos within maxSize.
 */
class PhotoSelectListener implements PhotoSelectCallback {
    private final GDPhotoSelectActivity activity;

    PhotoSelectListener(GDPhotoSelectActivity gdPhotoSelectActivity) {
        this.activity = gdPhotoSelectActivity;
    }

    @Override
    public void onItemChecked(ToggleButton toggle, int position, String path, boolean toggled) {
        // When the list is full, the toggle is forced off and deselect is tried for the path. The
        // limit toast, with maxSize filled in, shows only when deselect returns false.
        if (this.activity.selectedList.size() >= this.activity.maxSize) {
            toggle.setChecked(false);
            if (!this.activity.deselect(path)) {
                ToastUtils.showToast(String.format(this.activity.getString(
                        R.string.photo_select_max_alert), this.activity.maxSize));
            }
        } else if (toggled) {
            // The contains check stops the same path from being added twice if its toggle fires
            // again.
            if (!this.activity.selectedList.contains(path)) {
                this.activity.selectedList.add(path);
                this.activity.updateOkButton();
            }
        } else {
            this.activity.deselect(path);
        }
    }
}
