/*
 * Adapts the change-listener interface so that each change notification calls refresh on the one
 * fragment this callback was built with.
 */
package com.norveren.app.fragment;

import com.norveren.app.listener.ChangeListener;

class FragmentRefreshCallback implements ChangeListener {
    final GDBaseFragment fragment;

    FragmentRefreshCallback(GDBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.refresh();
    }
}
