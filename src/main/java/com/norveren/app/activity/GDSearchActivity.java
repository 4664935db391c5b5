/*
 * Search screen with two tabs, news and activities, chosen through a segment control. The tab
 * index is kept in searchMode, and it decides both which adapter the result list shows and which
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
    LinearLayout recommendLayout;
    /**
     * Set by the segment listener alongside searchMode: true for the activities tab, false for
     * news.
     */
    boolean searchingActivities;
    XListView searchListView;
    XListView recommendListView;
    SearchRecommendAdapter recommendAdapter;
    CollectionAdapter newsAdapter;
    JoinedActivityAdapter activityAdapter;
    /**
     * Current tab index, 0 for news and 1 for activities; the segment listener writes it last, and
     * doSearch and the result click listener read it.
     */
    int searchMode;
    List<GDNews> newsResults=new ArrayList<GDNews>();
    /**
     * Holds GDNews and GDSuit objects side by side, in the order given by the type list passed to
     * buildMixedResults.
     */
    List<GDBaseModel> mixedResults=new ArrayList<GDBaseModel>();
    List<GDActivity> activityResults=new ArrayList<GDActivity>();

    AdapterView.OnItemClickListener searchItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Only the news tab reacts to taps. The adapter's item is checked by type: a news row
            // opens news detail, a suit row opens product detail, and any other model is ignored.
            if(searchMode==0){
                if(parent.getAdapter() instanceof GDBaseAdapter){
                    @SuppressWarnings("unchecked")
                    GDBaseAdapter<GDBaseModel> adapter=(GDBaseAdapter<GDBaseModel>) parent.getAdapter();
                    GDBaseModel model=adapter.getItem(position);
                    if(model instanceof GDNews){
                        GDNews news=(GDNews) model;
                        GDSearchActivity.this.startActivity(ActivityIntentHelper.createNewsDetailIntent(GDSearchActivity.this, news));
                    }else if(model instanceof GDSuit){
                        GDSuit suit=(GDSuit) model;
                        GDSearchActivity.this.startActivity(ActivityIntentHelper.createProductDetailIntent(GDSearchActivity.this, suit));
                    }
                }
            }
           
        }
    };
    TextView.OnEditorActionListener editorActionListener=new TextView.OnEditorActionListener() {
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true consumes the keyboard's search action so it does not fall through to
            // default handling; every other action returns false.
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                doSearch();
                return true;
            }
            return false;
        }
    };
    SegmentSelectListener segmentListener=new SegmentSelectListener() {

        @Override
        public void onSelectChange(int which) {
            // The input is cleared before the visibility check below, so that check always finds
            // it empty. A tab switch therefore always shows the recommendation layout and hides
            // the result list.
            searchInput.setText("");
            if(which==0){
                searchListView.setAdapter(newsAdapter);
                searchingActivities=false;
            }else{
                searchListView.setAdapter(activityAdapter);
                searchingActivities=true;
            }
            if(TextUtils.isEmpty(searchInput.getText())){
                recommendLayout.setVisibility(View.VISIBLE);
                searchListView.setVisibility(View.GONE);
            }else{
                recommendLayout.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
            }
            // Scrolls the swapped-in list back to the top before the new tab index is stored.
            searchListView.setSelection(0);
            searchMode=which;
        }
    };
    View.OnClickListener clickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v==searchButton){
                doSearch();
            }else if(v==backButton){
                finish();
            }
        }


    };
    
    final void doSearch(){
        String keyword=searchInput.getText().toString();
        if(TextUtils.isEmpty(keyword)){
            ToastUtils.showToast(R.string.search_keyword_empty);
            return;
        }
        // The search tasks receive the encoded keyword, not the typed text. Mode values other than
        // 0 and 1 start no search.
        keyword=AppUtils.encodeBase64(keyword);
        // mode 0 searches news, mode 1 searches activities
        if(searchMode==0){
            searchNews(keyword);
        }else if(searchMode==1){
            searchActivities(keyword);
        }
    }
    private void searchNews(String keyword){
        // The loading indicator is shown before the background task is created and started.
        LoadingUtils.showLoading(this);
        new SearchNewsTask(this, keyword).searchNewsInBackground(new Void[0]);
    }
    
    
    
    private void searchActivities(String keyword){
        LoadingUtils.showLoading(this);
        new SearchActivityTask(this, keyword).searchActivitiesInBackground(new Void[0]);
    }

    /**
     * Returns true and shows the empty-result toast for a list with no elements; a non-empty list
     * returns false with no toast. A null list is not checked.
     */
    private boolean checkEmptyResult(List list){
        if(list.size()==0){
            ToastUtils.showToast(R.string.search_result_empty);
            return true;
        }
        return false;
    }
    
    /**
     * Rebuilds mixedResults from scratch, taking the next item from newsList for each "news" entry
     * and from suitList for each "suite" entry. For example, types ["news","suite","news"] yields
     * news 0, suit 0, news 1. Null entries and other strings are skipped, and a null or empty type
     * list leaves the result empty.
     */
    private void buildMixedResults(List<GDNews> newsList,List<GDSuit> suitList,List<String> types){
        mixedResults.clear();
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
                if(newsIndex>newsSize){
                    newsIndex=newsSize;
                }
                GDNews news=newsList.get(newsIndex);
                mixedResults.add(news);
                newsIndex++;
            }else if("suite".equals(type)){
                if(suitIndex>suitSize){
                    suitIndex=suitSize;
                }
                GDSuit suit=suitList.get(suitIndex);
                mixedResults.add(suit);
                suitIndex++;
            }
        }
    }

    private void initViews(){
        backButton=(ImageButton) findViewById(R.id.back);
        searchButton=(ImageButton) findViewById(R.id.search_btn);
        searchInput=(EditText) findViewById(R.id.search_input);
        searchListView=(XListView) findViewById(R.id.search_listview);
        recommendLayout=(LinearLayout) findViewById(R.id.search_recommend);
        recommendListView=(XListView) findViewById(R.id.search_recommend_listview);
        segmentControl=(SegmentControl) findViewById(R.id.search_segment);
        // Pull-to-refresh and load-more are switched off for both lists, so each shows only what
        // one load puts into its adapter.
        recommendListView.setRefreshEnabled(false);
        recommendListView.setLoadMoreEnabled(false);
        recommendListView.setOnItemClickListener(recommendItemClickListener);
        recommendAdapter=new SearchRecommendAdapter(this);
        recommendListView.setAdapter(recommendAdapter);
        segmentControl.setItems(segmentListener, getString(R.string.search_tab_news),
                getString(R.string.search_tab_activity));
        segmentControl.setSelectedIndex(0);
        newsAdapter=new CollectionAdapter(this);
        activityAdapter=new JoinedActivityAdapter(this);
        newsAdapter.setDeleteMode(true);
        activityAdapter.setDeleteMode(true);
        searchListView.setAdapter(newsAdapter);
        searchListView.setRefreshEnabled(false);
        searchListView.setLoadMoreEnabled(false);
        searchListView.setOnItemClickListener(searchItemClickListener);

        searchButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        searchInput.setOnEditorActionListener(editorActionListener);
        
    }
    private void loadRecommend(){
        new HotNewsLoadTask(this).loadHotNewsInBackground(new Void[0]);
    }

    AdapterView.OnItemClickListener recommendItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The row id, not the position, is the index into the adapter's data list. A null list
            // means nothing has loaded yet, and the tap is ignored.
            List<GDNews> newses=recommendAdapter.getData();
            if(newses==null){
                return;
            }
            final GDNews news=newses.get(((int) id));
            GDSearchActivity.this.startActivity(ActivityIntentHelper.createNewsDetailIntent(GDSearchActivity.this, news));
        }
    };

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
