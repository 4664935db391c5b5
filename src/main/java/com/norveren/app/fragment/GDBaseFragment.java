/*
 * Base for the category list fragments. It holds the category and the id of the user the list was
 * last loaded for. It keeps a refresh callback registered with the change notifier only while the
 * fragment has a view, so a notification calls refresh on a fragment that has rows to show.
 */
package com.norveren.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveren.app.listener.ChangeListener;
import com.norveren.app.manager.ChangeNotifier;
import com.norveren.app.model.GDCategory;

public class GDBaseFragment extends Fragment {
    public GDCategory category;

    /**
     * Stays -1 until a subclass's onViewCreated records the current user id; a mismatch there
     * marks the list for reload.
     */
    public long lastUserId = -1;


    public void setCategory(GDCategory category) {
        this.category = category;
    }


    /**
     * Empty here; each list subclass overrides it to empty its rows and fetch again.
     */
    public void refresh() {

    }

    ChangeListener refreshListener = new FragmentRefreshCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Added here and removed in onDestroyView, so the notifier holds this fragment only while
        // its view exists.
        ChangeNotifier.getInstance().addListener(refreshListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChangeNotifier.getInstance().removeListener(refreshListener);
    }
}
