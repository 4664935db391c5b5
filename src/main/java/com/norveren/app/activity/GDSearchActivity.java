/*
 * Search screen with two tabs, news and activities, chosen through a segment control. The tab
 * index is kept in currentTab, and it decides both which adapter the result list shows and which
 * background search doSearch starts. A search reads the input and rejects an empty keyword with a
 * toast. Otherwise it Base64-encodes the keyword through AppUtils and hands it to a task after a
 * loading indicator is shown. While there is no keyword, a recommendation list filled by a
 * hot-news task started from onCreate is shown in place of the results. Tapping a result or a
 * recommendation opens a detail screen for that item.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.adapter.CollectionAdapter;
import com.norveren.app.adapter.GDBaseAdapter;
import com.norveren.app.adapter.JoinedActivityAdapter;
import com.norveren.app.adapter.SearchRecommendAdapter;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.SegmentControl;
import com.norveren.app.widget.SegmentSelectListener;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GDSearchActivity extends GDBaseActivity {
    ImageButton backButton;
    ImageButton searchButton;
    private EditText searchInput;
    private SegmentControl segmentControl;
    LinearLayout hotNewsLayout;
    /**
     * True for the activities tab, false for news; the segment listener keeps currentTab instead.
     */
    boolean searchingActivities;
    XListView resultListView;
    XListView hotNewsListView;
    SearchRecommendAdapter hotNewsAdapter;
    CollectionAdapter newsResultAdapter;
    JoinedActivityAdapter activityResultAdapter;
    /**
     * Current tab index, 0 for news and 1 for activities; the segment listener writes it first, and
     * doSearch and the result click listener read it.
     */
    int currentTab;
    /**
     * Set once a search has returned; hot news is then no longer shown.
     */
    boolean hasSearched;
    List<GDNews> hotNewsList;
    List<GDNews> newsResults=new ArrayList<GDNews>();
    /**
     * Holds GDNews and GDSuit objects side by side, in the order given by the type list passed to
     * setSearchResults.
     */
    List<GDBaseModel> searchResults=new ArrayList<GDBaseModel>();
    List<GDActivity> activityResults=new ArrayList<GDActivity>();

    AdapterView.OnItemClickListener searchItemClickListener=new SearchResultClickListener(this);
    TextView.OnEditorActionListener editorActionListener=new SearchEditorActionListener(this);
    SegmentSelectListener segmentListener=new SearchTabListener(this);
    View.OnClickListener clickListener=new SearchClickListener(this);
    
    final void doSearch(){
        String keyword=searchInput.getText().toString();
        if(TextUtils.isEmpty(keyword)){
            ToastUtils.showToast(R.string.search_keyword_empty);
            return;
        }
        // The search tasks receive the encoded keyword, not the typed text. Tab values other than
        // 0 and 1 start no search.
        keyword=AppUtils.encodeBase64(keyword);
        // tab 0 searches news, tab 1 searches activities
        if(currentTab==0){
            searchNews(keyword);
        }else if(currentTab==1){
            searchActivities(keyword);
        }
    }
    private void searchNews(String keyword){
        // The loading indicator is shown before the background task is created and started.
        LoadingUtils.showLoading(this);
        new SearchNewsTask(this, keyword).executeTask(new Void[0]);
    }
    
    
    
    private void searchActivities(String keyword){
        LoadingUtils.showLoading(this);
        new SearchActivityTask(this, keyword).executeTask(new Void[0]);
    }

    /**
     * Returns true and shows the empty-result toast for a list with no elements; a non-empty list
     * returns false with no toast. A null list is not checked.
     */
    boolean isListEmpty(List list){
        if(list.size()==0){
            ToastUtils.showToast(R.string.search_result_empty);
            return true;
        }
        return false;
    }
    
    /**
     * Rebuilds searchResults from scratch, taking the next item from newsList for each "news" entry
     * and from suitList for each "suite" entry. For example, types ["news","suite","news"] yields
     * news 0, suit 0, news 1. Null entries and other strings are skipped, and a null or empty type
     * list leaves the result empty.
     */
    void setSearchResults(List<GDNews> newsList,List<GDSuit> suitList,List<String> types){
        searchResults.clear();
        if(types==null || types.size()==0){
            return;
        }
        int newsSize=0;
        int suitSize=0;
        if(newsList!=null){
            newsSize=newsList.size();
        }
        if(suitList!=null){
            suitSize=suitList.size();
        }
        int newsIndex=0;
        int suitIndex=0;
        for(String type:types){
            if(type==null){
                continue;
            }
            if("news".equals(type)){
                if(newsIndex>=newsSize){
                    continue;
                }
                GDNews news=newsList.get(newsIndex);
                searchResults.add(news);
                newsIndex++;
            }else if("suite".equals(type)){
                if(suitIndex>=suitSize){
                    continue;
                }
                GDSuit suit=suitList.get(suitIndex);
                searchResults.add(suit);
                suitIndex++;
            }
        }
    }

    private void initViews(){
        backButton=(ImageButton) findViewById(R.id.back);
        searchButton=(ImageButton) findViewById(R.id.search_btn);
        searchInput=(EditText) findViewById(R.id.search_input);
        resultListView=(XListView) findViewById(R.id.search_listview);
        hotNewsLayout=(LinearLayout) findViewById(R.id.search_recommend);
        hotNewsListView=(XListView) findViewById(R.id.search_recommend_listview);
        segmentControl=(SegmentControl) findViewById(R.id.search_segment);
        // Pull-to-refresh and load-more are switched off for both lists, so each shows only what
        // one load puts into its adapter.
        hotNewsListView.setRefreshEnabled(false);
        hotNewsListView.setLoadMoreEnabled(false);
        hotNewsListView.setOnItemClickListener(recommendItemClickListener);
        hotNewsAdapter=new SearchRecommendAdapter(this);
        hotNewsListView.setAdapter(hotNewsAdapter);
        // The adapters exist before the first tab is selected, since the tab listener sets them.
        newsResultAdapter=new CollectionAdapter(this);
        activityResultAdapter=new JoinedActivityAdapter(this);
        segmentControl.setItems(segmentListener, getString(R.string.search_tab_news),
                getString(R.string.search_tab_activity));
        segmentControl.setSelectedIndex(0);
        newsResultAdapter.setDeleteMode(true);
        activityResultAdapter.setDeleteMode(true);
        resultListView.setAdapter(newsResultAdapter);
        resultListView.setRefreshEnabled(false);
        resultListView.setLoadMoreEnabled(false);
        resultListView.setOnItemClickListener(searchItemClickListener);

        searchButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        searchInput.setOnEditorActionListener(editorActionListener);
        
    }
    private void loadRecommend(){
        new HotNewsLoadTask(this).executeTask(new Void[0]);
    }

    AdapterView.OnItemClickListener recommendItemClickListener=new SearchNewsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews binds the views and attaches the listeners before loadRecommend starts the
        // hot-news task.
        setContentView(R.layout.layout_search);
        initViews();
        loadRecommend();
    }

}
