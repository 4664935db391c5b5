/*
 * Supplies one page per URL in the previewer activity's imageUrls array. Each page is an inflated
 * item that loads its image and closes the previewer when tapped.
 */
package com.norveren.app.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivia.app.R;
import com.norveren.app.image.ImageLoader;

class ImagePreviewerPagerAdapter extends PagerAdapter{

     final GDImagePreviewerActivity activity;
     
     ImagePreviewerPagerAdapter(GDImagePreviewerActivity activity){
          this.activity = activity;
     }
     
     @Override
     public Object instantiateItem(ViewGroup container, int position) {
          LayoutInflater inflater = LayoutInflater.from(activity);
          // Inflated with a null parent and added to the container by hand, so the same view is
          // returned as the page key and isViewFromObject can compare by identity.
          View view =inflater.inflate(R.layout.layout_image_previwer_item, null);
          ImageView imageView = (ImageView)view.findViewById(R.id.image_content);
          // Width and height of 0 are passed, with a default icon as placeholder.
          ImageLoader.getInstance(activity).displayImage(imageView, activity.imageUrls[position], R.drawable.default_icon, 0, 0);
          view.setOnClickListener(new ImagePreviewerClickListener(this));
          container.addView(view);
          return view;
     }
     
     @Override
     public void destroyItem(ViewGroup container, int position, Object object){
          container.removeView((View) object);
     }
     
     @Override
     public boolean isViewFromObject(View view, Object object) {
          return view == object;
     }

     @Override
     public int getCount() {
          return activity.imageUrls.length;
     }
}
