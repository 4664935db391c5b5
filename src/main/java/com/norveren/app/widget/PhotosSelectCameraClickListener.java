/*
 * Click handler that asks the owning GDPhotosSelectView to show its picker dialog; it keeps no
 * other state.
 */
package com.norveren.app.widget;

import android.view.View;

class PhotosSelectCameraClickListener implements android.view.View.OnClickListener {
    final GDPhotosSelectView photosSelectView;

    PhotosSelectCameraClickListener(GDPhotosSelectView photosSelectView) {
        this.photosSelectView = photosSelectView;
    }

    public void onClick(View view) {
        photosSelectView.showPickerDialog();
    }
}
