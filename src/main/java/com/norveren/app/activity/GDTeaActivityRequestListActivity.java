/*
 * Lists the join requests of one activity, passed as "activity_model", in an XListView that pages
 * through load-more and has no pull-to-refresh. onCreate wires the list and adapter and adds a
 * header row built from the item layout. It then starts TeaActivityRequestLoadTask and shows the
 * loading indicator. Only the activity's creator gets an item click listener. The requests field
 * is this screen's copy of the data: a result returned with request code 101 patches it in place
 * and pushes it back to the adapter.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.telvivia.app.R;
import com.norveren.app.adapter.ActivityRequestAdapter;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDActivityRequest;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.widget.LoadMoreCallback;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表界面
 */
public class GDTeaActivityRequestListActivity extends  GDBaseActivity {

	GDActivity activityModel;
	XListView requestListView;
	ActivityRequestAdapter adapter;
	List<GDActivityRequest> requests = new ArrayList<GDActivityRequest>();

	AdapterView.OnItemClickListener itemClickListener = new TeaActivityRequestItemListener(this);
	LoadMoreCallback refreshListener = new TeaActivityRequestListListener(this);
	
	private void initViews() {
		this.initTitleBar(R.string.tea_activity_request_detail_title);
		requestListView = (XListView) findViewById(R.id.activity_request_list);
		requestListView.setPullRefreshEnable(false);
		requestListView.setPullLoadEnable(true);
		requestListView.setLoadMoreCallback(refreshListener);
		adapter = new ActivityRequestAdapter(GDTeaActivityRequestListActivity.this);
		requestListView.setAdapter(adapter);
		// Items are clickable only when the creator id equals the current user's id, so other
		// users see the list read-only.
		if(activityModel.getCreatorId() == UserManager.getInstance().getUser().getUserId()) {
			requestListView.setOnItemClickListener(itemClickListener);
		}
	}
	
	private void addListHeader() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_activity_reqeust_item, null);
		// The header view must be added after initViews, because requestListView is only found
		// there.
		requestListView.addHeaderView(headerView, null, false);
	}
	
	final void loadRequests() {
		TeaActivityRequestLoadTask task = new TeaActivityRequestLoadTask(GDTeaActivityRequestListActivity.this);
		task.execute(new Void[0]);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		if(101 == requestCode && RESULT_OK == resultCode){
			// The returned request is matched by user id, and only the first match counts. For
			// example, with user ids [5, 8, 9] and a returned id of 8, the loop stops at index 1
			// and that slot is replaced, keeping the list order. No match leaves the list as it
			// was.
			GDActivityRequest model = (GDActivityRequest) data.getSerializableExtra("request_model");
			if(model != null) {
				int index = 0;
				boolean isExist = false;
				for(GDActivityRequest request : requests) {
					if(request.getUserId() == model.getUserId()){
						isExist = true;
						break;
					}
					index ++;
				}
				if(isExist){
					requests.remove(index);
					requests.add(index, model);
				}
			}
			// The adapter is handed the list even when nothing was replaced or the returned model
			// was null.
			adapter.setRequests(requests);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityModel = (GDActivity) getIntent().getSerializableExtra("activity_model");
		setContentView(R.layout.layout_activity_request_list);
		initViews();
		addListHeader();
		loadRequests();
		LoadingUtils.showLoading(this);
	}
}
