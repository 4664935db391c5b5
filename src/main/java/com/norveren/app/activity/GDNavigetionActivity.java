/*
 * Guide pages shown on the first start: one full-screen image per page, swiped through in a
 * ViewPager. The last page's enter button opens the main screen.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.telvivia.app.R;

public class GDNavigetionActivity extends GDBaseActivity {

    /**
     * One guide image per page, in order.
     */
    static int[] imageIds = new int[] { R.drawable.nav_page_1, R.drawable.nav_page_2 };

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewPager = new ViewPager(this);
        setContentView(viewPager);
        viewPager.setAdapter(new NavigationPagerAdapter(this));
    }
}
