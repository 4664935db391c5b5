/*
 * Shows the tea activity list with an upload button. onViewCreated wires the button, list view,
 * adapter and listeners. When a reload is due, it fills the list from the local store and starts a
 * TeaActivityLoadTask. Each time, it also starts the location tracker, whose last location the
 * task sends with its request. While the view exists, the fragment listens to comment events and
 * to model updates from the dispatcher, and both patch entries of activities in place.
 */
package com.norveren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvivia.app.R;
import com.norveren.app.adapter.ActivityAdapter;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.listener.ModelListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.manager.LocationTracker;
import com.norveren.app.manager.ModelDispatcher;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.widget.LoadMoreCallback;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GDTeaActivityFragment extends GDBaseFragment {
    Button uploadButton;

    XListView listView;

    ActivityAdapter adapter;

    /**
     * The load task and listeners share this list; the item-click listener indexes it by list
     * position minus the header rows.
     */
    List<GDActivity> activities = new ArrayList<GDActivity>();

    /**
     * When true, the next fetch starts at offset 0 and replaces the rows; when false, it appends
     * after the current size.
     */
    boolean needReload = false;

    /**
     * Set by the load task; true when the last page came back full with 200 items.
     */
    boolean hasMore = false;

    LoadMoreCallback listListener = new TeaActivityListListener(this);

    View.OnClickListener uploadClickListener = new TeaActivityUploadClickListener(this);

    ModelListener activityChangeListener = new TeaActivityChangeListener(this);

    CommentListener commentListener = new TeaActivityCommentListener(this);

    @Override
    public void refresh() {
        // Once the list is empty, the next fetch's offset is 0 even when needReload is false, so
        // the first page is appended to an empty list.
        if(activities != null) {
            activities.clear();
        }
        loadActivities();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needReload = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CommentManager.getInstance().addListener(commentListener);
        // Both listeners are removed in onDestroyView, so model and comment events patch the list
        // only while a view exists.
        ModelDispatcher.getInstance().addListener(activityChangeListener);
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_tea_activity, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommentManager.getInstance().removeListener(commentListener);
        ModelDispatcher.getInstance().removeListener(activityChangeListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment kept while the signed-in user changes reloads its list for the new user id.
        if(lastUserId != UserManager.getInstance().getUser().getUserId()) {
            needReload = true;
            lastUserId = UserManager.getInstance().getUser().getUserId();
        }
        uploadButton = (Button)view.findViewById(R.id.upload_tea_activity_btn);
        uploadButton.setOnClickListener(uploadClickListener);
        listView = (XListView)view.findViewById(R.id.tea_activity_lv);
        listView.setHasMore(hasMore);
        listView.setPullRefreshEnable(true);
        listView.setLoadMoreCallback(listListener);
        // Reused when the view is recreated, so rows already loaded stay in the adapter.
        if(adapter == null) {
            adapter = new ActivityAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TeaActivityItemClickListener(this));
        if(needReload) {
            // Shows the cached activities, which the load task saves capped at ten, until the
            // fetch replaces them.
            activities = ActivityDao.getInstance().getActivities();
            adapter.setActivities(activities);
            loadActivities();
        }
        // Runs on every view creation, not only on reload; the load task reads the tracker's
        // location if one is available.
        LocationTracker.getInstance().start();
    }

    final void loadActivities() {
        new TeaActivityLoadTask(this).executeTask(new Void[0]);
    }

    /**
     * Returns the input itself when it is null or holds at most ten items, and otherwise a new
     * list of its first ten. For 25 items, the loop copies indexes 0 to 9 and breaks at 10. The
     * load task uses it to cap how many activities reach the local store.
     */
    List<GDActivity> truncateToTen(List<GDActivity> activitiesIn) {
        if (activitiesIn != null && activitiesIn.size() > 10) {
            List<GDActivity> activitiesOut = new ArrayList<GDActivity>();
            int index = 0;
            for (GDActivity activity:activitiesIn) {
                if (index < 10) {
                    activitiesOut.add(activity);
                } else {
                    break;
                }
                index++;
            }
            activitiesIn = activitiesOut;
        }
        return activitiesIn;
    }
}
