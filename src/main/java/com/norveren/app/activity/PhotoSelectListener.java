package com.norveren.app.activity;

import android.widget.ToggleButton;

import com.telvivia.app.R;
import com.norveren.app.adapter.PhotoSelectCallback;
import com.norveren.app.util.ToastUtils;

/**
 * Keeps selected photos within maxSelectCount.
 */
class PhotoSelectListener implements PhotoSelectCallback {
    private final GDPhotoSelectActivity activity;

    PhotoSelectListener(GDPhotoSelectActivity gdPhotoSelectActivity) {
        this.activity = gdPhotoSelectActivity;
    }

    @Override
    public void onPhotoToggled(ToggleButton imageView, int position, String str, boolean toggled) {
        // At the limit every toggle is undone; tapping an already selected photo removes it, any
        // other shows the limit alert.
        if (this.activity.selectedPhotos.size() >= this.activity.maxSelectCount) {
            imageView.setChecked(false);
            if (!this.activity.removeSelectedPhoto(str)) {
                ToastUtils.showToast(String.format(this.activity.getString(
                        R.string.photo_select_max_alert), this.activity.maxSelectCount));
            }
        } else if (toggled) {
            // The contains check stops the same path being added twice.
            if (!this.activity.selectedPhotos.contains(str)) {
                this.activity.selectedPhotos.add(str);
                this.activity.updateSelectionView();
            }
        } else {
            this.activity.removeSelectedPhoto(str);
        }
    }
}
