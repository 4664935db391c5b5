/*
 * Shows one tea suit passed as "table_model": a header with its images, title, time, location,
 * creator, description and tools sits above a comment list. Below are praise, favorite, forward,
 * comment and back buttons that share one click listener. onCreate registers a CommentManager
 * listener and then, if the suit is present, inflates the layout, builds the views and binds the
 * data in that order, because binding writes into header views created in initViews. The suit is
 * the shared state: the refresh methods read its like id, collection id and comment count to
 * redraw the icons and the counter. The share hooks build a link from the suit id and pass it to
 * ShareHelper.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.listener.ShareListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDSuit;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDCommentListView;
import com.norveren.app.widget.GDImageGridView;

/**
 * 茶桌详情界面
 */
public class GDTeaSuitDetailActivity extends GDBaseActivity {

	GDCommentListView commentListView;
	Button commentButton;
	RelativeLayout commentLayout;
	private TextView commentNumView;
	ImageButton praiseButton;
	ImageButton favoriteButton;
	ImageButton forwardButton;
	ImageButton backButton;
	private GDImageGridView imageGrid;
	private LinearLayout descLayout;
	private LinearLayout toolsLayout;
	private TextView descView;
	private TextView toolsView;
	private TextView nameView;
	private TextView timeView;
	private TextView creatorView;
	private TextView locationView;

	/**
	 * Set once in onCreate; when it is null, onCreate closes the screen before any view setup.
	 */
	GDSuit suit;

	View.OnClickListener clickListener = new TeaSuitDetailClickListener(this);
	ShareListener shareListener = new TeaSuitDetailShareListener(this);
	CommentListener commentListener = new TeaSuitCommentListener(this);

	private void initViews() {
		commentListView = (GDCommentListView)findViewById(R.id.table_detail_lv);
		commentListView.setPullRefreshEnable(false);
		commentListView.setPullLoadEnable(false);
		commentButton = (Button)findViewById(R.id.table_detail_go_to_comment_btn);
		commentLayout = (RelativeLayout)findViewById(R.id.table_detail_comment_btn);
		commentNumView = (TextView)findViewById(R.id.table_detail_comment_num);
		praiseButton = (ImageButton)findViewById(R.id.table_detail_praise_btn);
		favoriteButton = (ImageButton)findViewById(R.id.table_detail_favorite_btn);
		forwardButton = (ImageButton)findViewById(R.id.table_detail_forward_btn);
		backButton = (ImageButton)findViewById(R.id.back);
		
	    // The header is inflated without a parent and added as a list header, so it scrolls with
	    // the comments.
	    View itemView = LayoutInflater.from(this).inflate(R.layout.layout_table_detail_hearder, null);
	    imageGrid = (GDImageGridView) itemView.findViewById(R.id.tea_table_detail_grid);
		descLayout = (LinearLayout) itemView.findViewById(R.id.tea_table_detail_des_layout);
		toolsLayout = (LinearLayout) itemView.findViewById(R.id.tea_table_detail_tools_layout);
	    descView = (TextView) itemView.findViewById(R.id.tea_table_detail_des);
	    toolsView = (TextView) itemView.findViewById(R.id.tea_table_detail_tools);
	    nameView = (TextView) itemView.findViewById(R.id.tea_table_detail_title);
	    timeView = (TextView) itemView.findViewById(R.id.tea_table_detail_time);
	    creatorView = (TextView) itemView.findViewById(R.id.tea_table_detail_creator);
	    locationView = (TextView) itemView.findViewById(R.id.tea_table_detail_location);
		commentListView.addHeaderView(itemView);
		// The list receives the suit here, before bindData calls loadComments(false) on it.
		commentListView.setModel(suit);
	}
	
	private void bindData() {
		nameView.setText(suit.getName());
		imageGrid.setImages(suit.imagesArray());
		
		timeView.setText(suit.getCreateTime());
		locationView.setText(suit.getLocation());
		String formatStr = this.getString(R.string.tea_table_creator);
		String strContent = String.format(formatStr, suit.getCreatorName());
		creatorView.setText(strContent);
		// An empty description or introduction hides its whole section. Otherwise the text is
		// Base64-decoded before display.
		if(TextUtils.isEmpty(suit.getDescription())) {
			descLayout.setVisibility(View.GONE);
		}else {
			descView.setText(AppUtils.decodeBase64(suit.getDescription()));
		}
		if(TextUtils.isEmpty(suit.getIntroduction())) {
			toolsLayout.setVisibility(View.GONE);
		}else {
			toolsView.setText(AppUtils.decodeBase64(suit.getIntroduction()));
		}
		
		favoriteButton.setOnClickListener(clickListener);
		praiseButton.setOnClickListener(clickListener);
		forwardButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		// The icons and counter are drawn from the suit's current state once the listeners are in
		// place. The same refresh methods can be called again later to redraw after a change.
		refreshFavoriteIcon();
		refreshPraiseIcon();
		refreshCommentCount();
		commentListView.loadComments(false);
	}

	final void sendPraise() {
		// A non-empty like id marks the suit as already praised, so both the loading indicator and
		// the like request are skipped.
		if(TextUtils.isEmpty(suit.getLikeId())) {
			LoadingUtils.showLoading(this);
			CommentManager.getInstance().submitLike(GDComment.TARGET_TEA_TABLE, suit.getId());
		}
	}

	final void collectSuit() {
		// The loading indicator is shown before TeaSuitCollectTask starts for this activity.
		LoadingUtils.showLoading(this);
        TeaSuitCollectTask task = new TeaSuitCollectTask(GDTeaSuitDetailActivity.this);
		task.execute(new Void[0]);
	}
	
	final void refreshFavoriteIcon() {
		// An empty collection id means not favorited and selects the off icon.
		if(TextUtils.isEmpty(suit.getCollectionId())) {
			favoriteButton.setImageResource(R.drawable.favorite_off_icon);
		}else{
			favoriteButton.setImageResource(R.drawable.favorite_on_icon);
		}
	}
	
	final void refreshPraiseIcon() {
		if(TextUtils.isEmpty(suit.getLikeId())) {
			praiseButton.setImageResource(R.drawable.praise_off_icon);
		}else{
			praiseButton.setImageResource(R.drawable.praise_on_icon);
		}
	}
	
	final void refreshCommentCount() {
		// Appending "" makes the count a String, so setText shows it as text instead of treating
		// the int as a resource id.
		commentNumView.setText(suit.getCommentsCount() + "");
	}
	
	@Override
	public void shareToWechat() {
		// The wechat hook shares the suit's introduction page to a session, with the decoded
		// description as its text.
		String shareContent = AppUtils.decodeBase64(suit.getDescription());
		String url = ServiceApi.getTeaSuiteIntroductionUrl(suit.getId());
		ShareHelper.getInstance().shareWebpageToSession(url, suit.getName(), shareContent);
	}
	
	@Override
	public void shareToFriends() {
		// The friends hook shares the same page and text to the timeline.
		String shareContent = AppUtils.decodeBase64(suit.getDescription());
		String url = ServiceApi.getTeaSuiteIntroductionUrl(suit.getId());
		ShareHelper.getInstance().shareWebpageToTimeline(url, suit.getName(), shareContent);
	}
	
	@Override
	public void shareToWeibo() {
		// The weibo hook shares plain text: the name, two spaces, then the page URL.
		String shareContent = suit.getName() + "  " + ServiceApi.getTeaSuiteIntroductionUrl(suit.getId());
		ShareHelper.getInstance().shareText(this, shareContent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the null check, so onDestroy, which also runs after finish(), always
		// has a matching listener to remove.
		CommentManager.getInstance().addListener(commentListener);
		suit = (GDSuit) getIntent().getSerializableExtra("table_model");
		if (suit == null) {
			// Without a suit there is nothing to show, so the screen shows an error toast and
			// closes before inflating anything.
			ToastUtils.showToast(R.string.tea_table_detail_error);
			finish();
			return;
		}
		setContentView(R.layout.layout_table_detail);
		initViews();
		bindData();
	}

	@Override
	protected void onDestroy() {
		CommentManager.getInstance().removeListener(commentListener);
		super.onDestroy();
	}
}
