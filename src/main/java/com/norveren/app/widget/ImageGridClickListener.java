/*
 * Opens GDImagePreviewerActivity with all of the grid's image URLs and the position fixed when
 * this listener was created, so the previewer starts at the tapped image.
 */
package com.norveren.app.widget;

import android.content.Intent;
import android.view.View;

import com.norveren.app.activity.GDImagePreviewerActivity;

class ImageGridClickListener implements android.view.View.OnClickListener {
    final GDImageGridView gridView;
    private int position;

    public ImageGridClickListener(GDImageGridView gridView, int position) {
        super();
        this.gridView = gridView;
        this.position = position;
    }

    public void onClick(View view) {
        Intent gdImageIntent = new Intent();
        // 设置需要启动的Activity
        gdImageIntent.setClass(gridView.context, GDImagePreviewerActivity.class);
        gdImageIntent.putExtra("previewer_images", gridView.imageUrls);
        gdImageIntent.putExtra("previewer_position", position);
        // 开启图片预览器
        gridView.context.startActivity(gdImageIntent);
    }
}
