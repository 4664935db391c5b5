package com.norveren.app.widget;

import android.view.View;

class PhotosSelectPhotoClickListener implements android.view.View.OnClickListener {
    final GDPhotosSelectView photosSelectView;

    /**
     * Opens the select screen for the owning view's photos on click.
     */
    PhotosSelectPhotoClickListener(GDPhotosSelectView photosSelectView) {
        this.photosSelectView = photosSelectView;
    }

    public void onClick(View view) {
        photosSelectView.openSelectActivity();
    }
}
