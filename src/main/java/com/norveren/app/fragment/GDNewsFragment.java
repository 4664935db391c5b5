/*
 * Shows the news list for one category. onViewCreated binds the list view, adapter and callbacks.
 * When a reload is due, it first shows cached news from the local store and then starts a
 * NewsLoadTask, which fetches a page from the server and writes it into newsList and the adapter.
 * The gesture listener, load task, item-click listener and comment listener all read and write
 * this fragment's fields directly. needReload is set on create and when the user changes, and the
 * load task clears it after each result.
 */
package com.norveren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivia.app.R;
import com.norveren.app.adapter.NewsAdapter;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDNews;
import com.norveren.app.widget.LoadMoreCallback;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GDNewsFragment extends GDBaseFragment {
    XListView listView;

    NewsAdapter adapter;

    /**
     * Row positions in the list view map onto this list after the header rows are subtracted.
     */
    List<GDNews> newsList = new ArrayList<GDNews>();

    /**
     * When true, the next fetch starts at offset 0 and replaces the rows; when false, it appends
     * after the current size.
     */
    boolean needReload = false;

    /**
     * Set by the load task; true when the last page came back full with 10 items.
     */
    boolean hasMore = false;

    LoadMoreCallback listListener = new NewsListListener(this);

    CommentListener commentListener = new NewsCommentListener(this);

    @Override
    public void refresh() {
        // Once the list is empty, the next fetch computes offset 0 from its size even when
        // needReload is false, so the first page is fetched and appended.
        if(newsList != null) {
            newsList.clear();
        }
        loadNews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needReload = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called for the base class's notifier registration; its returned view is discarded in
        // favour of the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        CommentManager.getInstance().addListener(commentListener);
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_news, null);
    }

    @Override
    public void onDestroyView() {
        CommentManager.getInstance().removeListener(commentListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A fragment kept while the signed-in user changes reloads its list for the new user id.
        if(lastUserId != UserManager.getInstance().getUser().getUserId()) {
            needReload = true;
            lastUserId = UserManager.getInstance().getUser().getUserId();
        }
        listView = (XListView)view.findViewById(R.id.news_lv);
        listView.setHasMore(hasMore);
        listView.setPullRefreshEnable(true);
        listView.setLoadMoreCallback(listListener);
        // Reused when the view is recreated, so rows already loaded stay in the adapter.
        if(adapter == null) {
            adapter = new NewsAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        if(needReload) {
            // Shows the cached rows for the category at once; the network fetch then replaces them
            // because needReload is still true.
            newsList = ActivityDao.getInstance().getNewsByCategory(category.getId());
            adapter.setNews(newsList);
            loadNews();
        }
    }

    final void loadNews() {
        // Results come back through onPostExecute into NewsLoadTask.handleResult.
        new NewsLoadTask(this).executeTask(new Void[0]);
    }
}
