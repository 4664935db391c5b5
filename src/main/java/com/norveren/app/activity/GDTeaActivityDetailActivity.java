/*
 * Detail screen for one tea activity, passed in as a serialized GDActivity under "activity_model".
 * initViews inflates a header holding the detail fields and adds it to a comment list.
 * bindActivity then fills the fields, reloads both comment lists, rebuilds the popup menu and sets
 * the join button state. The activity field is shared state: a parsed server response or a model
 * returned from the join or edit screen replaces it, and a like callback updates it, each followed
 * by bindActivity. A listener is registered on the CommentManager singleton in onCreate and
 * removed in onDestroy.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.listener.ShareListener;
import com.norveren.app.listener.StringListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDComment;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDCommentListView;
import com.norveren.app.widget.GDImageGridView;
import com.norveren.app.widget.ActionItem;
import com.norveren.app.widget.SegmentControl;
import com.norveren.app.widget.SegmentSelectListener;
import com.norveren.app.widget.TitlePopup;
import com.norveren.app.widget.TitlePopupItemSelectListener;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * 活动详情
 */
public class GDTeaActivityDetailActivity extends GDBaseActivity {
    private TextView nameView;
    private TextView descriptionView;
    private TextView timeView;
    private TextView creatorView;
    private TextView cityView;
    private TextView hostView;
    TextView phoneView;
    private TextView hostWechatView;
    private TextView locationView;
    private TextView startTimeView;
    private TextView timeSpendView;
    private TextView attendTimeView;
    private TextView membersCountView;
    private TextView costView;
    private TextView explainView;
    private TextView notesView;
    RelativeLayout bottomBar;
    /**
     * The bar the popup menu is shown above; it is the bottom bar.
     */
    View titleBarView;
    private GDImageGridView imageGrid;
    ImageButton joinButton;
    Button commentButton;
    ImageButton backButton;
    ImageButton moreButton;
    /**
     * Popup behind the more button; bindActivity clears and re-adds its items on every call.
     */
    TitlePopup titlePopup;
    GDCommentListView commentTabs;
    private SegmentControl segmentControl;
    GDActivity teaActivity;
    SegmentSelectListener segmentListener=new TeaDetailTabListener(this);
    View.OnClickListener clickListener=new TeaDetailClickListener(this);
    TitlePopupItemSelectListener menuItemListener=new TeaDetailMenuListener(this);
    /**
     * Handed to the share popup: weibo calls onShareToWeibo, wechat onShareToWechat and friends
     * onShareToFriends.
     */
    ShareListener shareListener=new TeaDetailShareListener(this);
    /**
     * Receives the reason typed in the cancel dialog.
     */
    StringListener cancelReasonListener=new TeaDetailCancelReasonListener(this);
    /**
     * Sends the Base64-encoded cancel reason through TeaActivityCancelTask, in the background.
     */
    final void submitCancel(String reason){
        TeaActivityCancelTask task=new TeaActivityCancelTask(this,reason);
        task.executeTask();
    }
    /**
     * Only the activity's creator may edit or cancel it.
     */
    final boolean canManageActivity(){
        return teaActivity.getCreatorId()==UserManager.getInstance().getUser().getUserId();
    }
    /**
     * Menu item 2, the praise item, lands here.
     */
    final void praiseActivity(){
        likeActivity();
    }
    /**
     * Parses both times with AppUtils.dateFormat and returns the span in hours with one decimal,
     * with negatives clamped to zero. For example, ninety minutes gives 5400000 / 3600000 = 1.5,
     * formatted "1.5"; half an hour gives "0.5" and zero "0.0". Only ParseException is caught, and
     * then "0.0" is returned.
     */
    private String hoursBetween(String beginTime,String endTime){
        try {
            long begin=AppUtils.dateFormat.parse(beginTime).getTime();
            long end=AppUtils.dateFormat.parse(endTime).getTime();
            // milliseconds to hours
            float hour=(end-begin)*1.0f/3600000f;
            if(hour<0){
                hour=0;
            }
            DecimalFormat format=new DecimalFormat("##0.0");
            return format.format(hour);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "" + 0.0f;
    }
    private void initViews(){
        // Inflated without a parent. The header's widgets must be looked up through headerView,
        // while the list, buttons and bottom bar come from the activity layout.
        View headerView=LayoutInflater.from(this).inflate(R.layout.layout_activity_detail_header, null);
        nameView=(TextView) headerView.findViewById(R.id.activity_detail_title);
        descriptionView=(TextView) headerView.findViewById(R.id.activity_detail_des);
        timeView=(TextView) headerView.findViewById(R.id.activity_detail_time);
        creatorView=(TextView) headerView.findViewById(R.id.activity_detail_creator);
        cityView=(TextView) headerView.findViewById(R.id.activity_detail_city);
        hostView=(TextView) headerView.findViewById(R.id.activity_detail_host);
        phoneView=(TextView) headerView.findViewById(R.id.activity_detail_host_phone);
        hostWechatView=(TextView) headerView.findViewById(R.id.activity_detail_host_wechat);
        locationView=(TextView) headerView.findViewById(R.id.activity_detail_location);
        startTimeView=(TextView) headerView.findViewById(R.id.activity_detail_start_time);
        timeSpendView=(TextView) headerView.findViewById(R.id.activity_detail_time_spend);
        attendTimeView=(TextView) headerView.findViewById(R.id.activity_detail_attend_time);
        membersCountView=(TextView) headerView.findViewById(R.id.activity_detail_members_count);
        costView=(TextView) headerView.findViewById(R.id.activity_detail_cost);
        explainView=(TextView) headerView.findViewById(R.id.activity_detail_explain);
        notesView=(TextView) headerView.findViewById(R.id.activity_detail_notes);
        imageGrid=(GDImageGridView) headerView.findViewById(R.id.activity_detail_grid);
        
        segmentControl=(SegmentControl) headerView.findViewById(R.id.activity_detail_segment);
        
        commentTabs=(GDCommentListView) findViewById(R.id.activity_detail_lv);
        joinButton=(ImageButton) findViewById(R.id.activity_detail_join_btn);
        commentButton=(Button) findViewById(R.id.activity_detail_go_to_comment_btn);
        backButton=(ImageButton) findViewById(R.id.back);
        moreButton=(ImageButton) findViewById(R.id.activity_detail_more_btn);
        bottomBar=(RelativeLayout) findViewById(R.id.activity_detail_bottom_bar);
        titleBarView=bottomBar;
        segmentControl.setItems(segmentListener, getString(R.string.activity_comment_joined),getString(R.string.activity_comment_unjoined));
        
        commentTabs.setLoadMoreEnabled(false);
 

        
     
        // Receives the model that onCreate read from the intent, so onCreate must read the extra
        // before calling initViews.
        commentTabs.setModel(teaActivity);
        commentTabs.addHeaderView(headerView);
        titlePopup=new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        joinButton.setOnClickListener(clickListener);
        commentButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        titlePopup.setListener(menuItemListener);
        phoneView.setOnClickListener(clickListener);
        
        segmentControl.setSelectedIndex(0);
    }
    private void bindActivity(){
        // A null activity, such as a missing intent extra, leaves every field empty and the join
        // button untouched. Each bind reloads both comment lists, with false and then true.
        if(teaActivity!=null){
            commentTabs.loadComments(false);
            commentTabs.loadComments(true);
            nameView.setText(teaActivity.getName());
            // The introduction is decoded from Base64 through AppUtils and fills both the
            // description and the explanation views; the readme is decoded the same way.
            descriptionView.setText(AppUtils.decodeBase64(teaActivity.getIntroduction()));
            timeView.setText(teaActivity.getCreateTime());
            String creatorFormat=getString(R.string.tea_table_creator);
            creatorFormat=String.format(creatorFormat,teaActivity.getCreatorName());
            creatorView.setText(creatorFormat);
            cityView.setText(teaActivity.getCity());
            
            hostView.setText(teaActivity.getHostName());
            phoneView.setText(teaActivity.getHostPhoneNumber());
            hostWechatView.setText(teaActivity.getHostWechatAccount());
            locationView.setText(teaActivity.getActivityAddress());
            startTimeView.setText(teaActivity.getBeginTime());
            // For example, an activity from 10:00 to 11:30 shows "1.5" followed by the hour unit
            // string.
            timeSpendView.setText(hoursBetween(teaActivity.getBeginTime(),teaActivity.getEndTime())+getString(R.string.time_unit_hour));
            attendTimeView.setText(teaActivity.getRequestPeriod());
            membersCountView.setText(teaActivity.getMembersLimit()+getString(R.string.person_count_unit));
            costView.setText(teaActivity.getPrice()+getString(R.string.money_unit));
            explainView.setText(AppUtils.decodeBase64(teaActivity.getIntroduction()));
            notesView.setText(AppUtils.decodeBase64(teaActivity.getReadme()));
            
            imageGrid.setImages(teaActivity.imagesArray());
            
            // The menu is rebuilt from scratch so it follows the current like state and creator.
            // The praise item uses the "on" icon once a like id exists. Edit and cancel (ids 5 and
            // 6) are added only when the creator id matches the logged-in user's id.
            titlePopup.clearItems();
            titlePopup.addItem(new ActionItem(this, getString(R.string.activity_request_list), R.drawable.activity_request_icon, 1));
            if(TextUtils.isEmpty(teaActivity.getLikeId())){
                titlePopup.addItem(new ActionItem(this, getString(R.string.activity_praise), R.drawable.activity_praise_icon,2));
            }else{
                titlePopup.addItem(new ActionItem(this, getString(R.string.activity_praise), R.drawable.activity_praise_icon_on,2));
            }
            titlePopup.addItem(new ActionItem(this, getString(R.string.activity_forward), R.drawable.activity_forward_icon,4));
            if(teaActivity.getCreatorId()==UserManager.getInstance().getUser().getUserId()){
                titlePopup.addItem(new ActionItem(this, getString(R.string.activity_edit), R.drawable.activity_edit_icon,5));
                titlePopup.addItem(new ActionItem(this, getString(R.string.activity_cancel), R.drawable.activity_cancel_icon,6));
            }
            updateJoinButton();
        }
    }
    private void updateJoinButton() {
        // Checks run in priority order, so a cancelled activity (status 1) shows the cancelled
        // image even after its end time has passed. Member status 2 and member status 0 both
        // disable the button, with different images; only the last branch enables it.
        if(teaActivity.getStatus()==GDActivity.STATUS_CANCELED){
            joinButton.setImageResource(R.drawable.activity_canceled_btn);
            joinButton.setEnabled(false);
        }else if(AppUtils.isPastTime(teaActivity.getEndTime())){
            joinButton.setImageResource(R.drawable.activity_finished_btn);
            joinButton.setEnabled(false);
        }else if(teaActivity.getMemberStatus()==GDActivity.JOIN_STATUS_JOINED){
            joinButton.setImageResource(R.drawable.activity_join_btn);
            joinButton.setEnabled(false);
        }else if(teaActivity.getMemberStatus()==GDActivity.JOIN_STATUS_APPLIED){
            joinButton.setImageResource(R.drawable.activity_applied_btn);
            joinButton.setEnabled(false);
        }else{
            joinButton.setImageResource(R.drawable.activity_join_btn);
            joinButton.setEnabled(true);
        }
    }
    /**
     * Repeats the first two checks of updateJoinButton, with a toast for each. Member status is
     * not checked here: the button is already disabled for statuses 0 and 2, and disabled views
     * receive no clicks.
     */
    final boolean canJoin(){
        if(teaActivity.getStatus()==GDActivity.STATUS_CANCELED){
            ToastUtils.showToast(R.string.tea_activity_canceled);
        }else if(AppUtils.isPastTime(teaActivity.getEndTime())){
            ToastUtils.showToast(R.string.tea_activity_fninished);
        }else{
            return true;
        }
        return false;
    }
    final void likeActivity(){
        // A non-empty like id means the activity is already liked, so nothing is sent. The result
        // arrives in activityChangeListener.onLiked, which hides the loading indicator.
        if(!TextUtils.isEmpty(teaActivity.getLikeId())){
            return;
        }
        LoadingUtils.showLoading(this);
        CommentManager.getInstance().submitLike(GDComment.TARGET_TEA_ACTIVITY, teaActivity.getId());
    }
    
    @Override
    public void shareToWechat() {
        ShareHelper.getInstance().shareWebpageToSession(ServiceApi.getActivityIntroductionUrl(teaActivity.getId()), teaActivity.getName(), AppUtils.decodeBase64(teaActivity.getDescription()));
    }
    
    @Override
    public void shareToWeibo() {
        // Shares plain text: the name, two spaces, then the introduction URL.
        ShareHelper.getInstance().shareText(this, teaActivity.getName()+"  " + ServiceApi.getActivityIntroductionUrl(teaActivity.getId()));
    }
    
    /**
     * The share popup's three callbacks: weibo shares text, wechat the session, friends the
     * timeline.
     */
    final void onShareToWeibo(){
        shareToWeibo();
    }
    final void onShareToWechat(){
        shareToWechat();
    }
    final void onShareToFriends(){
        shareToFriends();
    }
    @Override
    public void shareToFriends() {
        // Shares the same page, title and description as shareToWechat, but to the timeline.
        ShareHelper.getInstance().shareWebpageToTimeline(ServiceApi.getActivityIntroductionUrl(teaActivity.getId()), teaActivity.getName(), AppUtils.decodeBase64(teaActivity.getDescription()));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the editor and 2 the join screen. A returned model replaces the
        // current one, and the screen is rebound either way on RESULT_OK.
        if((requestCode==1||requestCode==2)&&resultCode==RESULT_OK){
            GDActivity returned=(GDActivity) data.getSerializableExtra("activity_model");
            if(returned!=null){
                teaActivity=returned;
            }
            bindActivity();
        }
    }
    CommentListener activityChangeListener=new TeaDetailCommentListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before initViews, which hands activity to the comment list.
        // bindActivity must follow initViews because it writes into the views that initViews
        // found.
        teaActivity=(GDActivity) getIntent().getSerializableExtra("activity_model");
        CommentManager.getInstance().addListener(activityChangeListener);
        setContentView(R.layout.layout_activity_detail);
        initViews();
        bindActivity();
        CommentManager.getInstance().addListener(activityChangeListener);
    }
    @Override
    protected void onDestroy() {
        // Unregisters from the CommentManager singleton before the base teardown, pairing with the
        // registration in onCreate.
        CommentManager.getInstance().removeListener(activityChangeListener);
        super.onDestroy();
    }

}
