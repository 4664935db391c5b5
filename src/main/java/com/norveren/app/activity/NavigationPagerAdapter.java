/*
 * Pages through the static image resources in GDNavigetionActivity.imageIds, one inflated item per
 * image. Only the last page shows the enter button, which is wired to
 * NavigationEnterClickListener.
 */
package com.norveren.app.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telvivia.app.R;

class NavigationPagerAdapter extends PagerAdapter{

     final GDNavigetionActivity activity;

     NavigationPagerAdapter(GDNavigetionActivity activity){
          this.activity = activity;
     }

     @Override
     public Object instantiateItem(ViewGroup container, int position) {
          LayoutInflater inflater = LayoutInflater.from(activity);

          // Inflated without a parent and added to the container by hand, so the view itself
          // serves as the page object that isViewFromObject compares by identity.
          View view =inflater.inflate(R.layout.layout_nav_item, null);
          ImageView imageView = (ImageView)view.findViewById(R.id.nav_image);
          imageView.setImageResource(GDNavigetionActivity.imageIds[position]);

          Button button = (Button) view.findViewById(R.id.enter);
          // With three images, position 2 equals getCount() - 1 and gets the visible button, while
          // positions 0 and 1 hide it.
          if(position == getCount() - 1){
               button.setVisibility(View.VISIBLE);
               button.setOnClickListener(new NavigationEnterClickListener(this));
          } else {
               button.setVisibility(View.GONE);
          }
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
          return GDNavigetionActivity.imageIds.length;
     }
}
