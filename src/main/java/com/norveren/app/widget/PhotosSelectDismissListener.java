package com.norveren.app.widget;

import android.view.View;

class PhotosSelectDismissListener implements android.view.View.OnClickListener {
    final GDPhotosSelectView photosSelectView;

    /**
     * Closes the owning view's picker on click.
     */
    PhotosSelectDismissListener(GDPhotosSelectView photosview) {
        photosSelectView = photosview;
    }

    public void onClick(View view) {
        photosSelectView.hidePicker();
    }
}
