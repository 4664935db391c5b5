/*
 * Shows the tea suit list with an upload button, following the same pattern as the other list
 * fragments. onViewCreated wires the views and, when a reload is due, shows cached suits from the
 * local store and calls loadSuits. A static reference to the most recently created instance is
 * exposed through getInstance, and addSuit puts a given suit at the top of the list without a
 * fetch. Comment events from CommentManager patch entries of suits while the view exists.
 */
package com.norveren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvivia.app.R;
import com.norveren.app.adapter.SuitAdapter;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDSuit;
import com.norveren.app.widget.LoadMoreCallback;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GDTeaSuitFragment extends GDBaseFragment {
    Button uploadButton;

    XListView listView;

    SuitAdapter adapter;

    List<GDSuit> suits = new ArrayList<GDSuit>();

    /**
     * Set on create and when the user changes; onViewCreated loads from the store and the network
     * only while it is true.
     */
    boolean needReload = false;

    /**
     * Passed to the list view each time the view is created.
     */
    boolean hasMore = false;

    LoadMoreCallback listListener = new TeaSuitListListener(this);

    View.OnClickListener uploadClickListener = new TeaSuitUploadClickListener(this);

    CommentListener commentListener = new TeaSuitCommentListener(this);

    /**
     * Null until a fragment is created, so getInstance can return null.
     */
    private static GDTeaSuitFragment instance;

    public static GDTeaSuitFragment getInstance() {
        return instance;
    }

    @Override
    public void refresh() {
        if(suits != null) {
            suits.clear();
        }
        loadSuits();
    }

    /**
     * The adapter is created in onViewCreated, so it must have run before this is called.
     * Inserting at index 0 makes the new suit show first.
     */
    public void addSuit(GDSuit suit) {
        if(suits == null) {
            suits = new ArrayList<GDSuit>();
        }
        suits.add(0, suit);
        adapter.setSuits(suits);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment overwrites this and nothing here clears it, so getInstance returns the
        // latest one created.
        instance = this;
        needReload = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        CommentManager.getInstance().addListener(commentListener);
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_tea_table, null);
    }

    @Override
    public void onDestroyView() {
        CommentManager.getInstance().removeListener(commentListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fragment kept while the signed-in user changes reloads its list for the new user id.
        if(lastUserId != UserManager.getInstance().getUser().getUserId()) {
            needReload = true;
            lastUserId = UserManager.getInstance().getUser().getUserId();
        }
        uploadButton = (Button)view.findViewById(R.id.upload_tea_table_btn);
        uploadButton.setOnClickListener(uploadClickListener);
        listView = (XListView)view.findViewById(R.id.tea_table_lv);
        listView.setHasMore(hasMore);
        listView.setPullRefreshEnable(true);
        listView.setLoadMoreCallback(listListener);
        // Reused when the view is recreated, so rows already loaded stay in the adapter.
        if(adapter == null) {
            adapter = new SuitAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GDTeaSuitItemClickListener(this));

        if(needReload) {
            // Shows the cached suits at once, before loadSuits fetches from the network.
            suits = ActivityDao.getInstance().getSuits();
            adapter.setSuits(suits);
            loadSuits();
        }
    }

    final void loadSuits() {
        new SuitListLoadTask(this).executeTask(new Void[0]);
    }
}
