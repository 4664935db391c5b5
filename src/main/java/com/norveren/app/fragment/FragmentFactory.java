/*
 * Maps a category's numeric type to a list fragment, where 0 gives the news fragment, 1 the tea
 * suit fragment and 2 the tea activity fragment, and hands the category to that fragment before
 * returning it.
 */
package com.norveren.app.fragment;

import com.norveren.app.model.GDCategory;

public class FragmentFactory {
    public static GDBaseFragment createFragment(GDCategory category) {
        GDBaseFragment fragment = null;
        if(category.getType() == 0) {
            fragment = new GDNewsFragment();
        } else if(category.getType() == 1) {
            fragment = new GDTeaSuitFragment();
        } else if(category.getType() == 2) {
            fragment = new GDTeaActivityFragment();
        }
        fragment.setCategory(category);
        return fragment;
    }
}
