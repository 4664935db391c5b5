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
import android.database.Cursor;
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
import com.norveren.app.listener.StateListener;
import com.norveren.app.listener.StringListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDCommentListView;
import com.norveren.app.widget.GDImageGridView;
import com.norveren.app.widget.MenuItem;
import com.norveren.app.widget.SegmentControl;
import com.norveren.app.widget.SegmentSelectListener;
import com.norveren.app.widget.TitlePopup;
import com.norveren.app.widget.TitlePopupItemSelectListener;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * 活动详情
 */
public class GDTeaActivityDetailActivity extends GDBaseActivity {
    private TextView titleView2;
    private TextView descriptionView;
    private TextView timeView;
    private TextView creatorView;
    private TextView cityView;
    private TextView hostView;
    TextView hostPhoneView;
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
    private GDImageGridView imageGrid;
    ImageButton joinButton;
    Button commentButton;
    ImageButton backButton;
    ImageButton moreButton;
    /**
     * Popup behind the more button; bindActivity clears and re-adds its items on every call.
     */
    TitlePopup moreMenu;
    /**
     * Ignores non-200 responses, empty bodies and bodies GDActivity cannot parse, but hides the
     * loading indicator in every case. The current activity is replaced only after a successful
     * parse.
     */
    StringListener activityDataListener=new StringListener() {

        @Override
        public void onResult(int statusCode, String content) {
            LoadingUtils.hideLoading();
            if(statusCode!=HttpURLConnection.HTTP_OK||TextUtils.isEmpty(content)){
                return;
            }
            GDActivity activity=new GDActivity();
            if(!activity.initFromJson(content)){
                return;
            }
            GDTeaActivityDetailActivity.this.activity=activity;
            bindActivity();
        }
    };
    GDCommentListView commentListView;
    private SegmentControl segmentControl;
    GDActivity activity;
    SegmentSelectListener segmentListener=new SegmentSelectListener() {
        
        @Override
        public void onSelectChange(int which) {
            // Index 0 puts the comment list in its joined mode, matching the first segment label;
            // any other index selects unjoined.
            if(which==0){
                commentListView.setJoined(true);
            }else{
                commentListView.setJoined(false);
            }
        }
    };
    View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The join screen is started for a result with request code 1, and only after canJoin
            // passes; onActivityResult rebinds from the model it returns. The comment screen is
            // started without asking for a result.
            if(v==joinButton){
                if(canJoin()){
                    Intent intent=new Intent(GDTeaActivityDetailActivity.this,GDTeaActivityJoinActivity.class);
                    intent.putExtra("activity_model", activity);
                    startActivityForResult(intent, 1);
                }
            }else if(v==commentButton){
                Intent intent=new Intent(GDTeaActivityDetailActivity.this,GDActivityCommentActivity.class);
                intent.putExtra("activity_model", activity);
                startActivity(intent);
            }else if(v==backButton){
                finish();
            }else if(v==moreButton){
                moreMenu.show(v);
            }else if(v==hostPhoneView){
                // Dials whatever text the host phone view shows, which bindActivity sets from the
                // activity's host phone number.
                AppUtils.dialPhone(v, hostPhoneView.getText().toString());
            }
        }
    };
    TitlePopupItemSelectListener menuItemListener=new TitlePopupItemSelectListener() {
        
        @Override
        public void onSelect(int id) {
            // Ids match the MenuItem ids added in bindActivity. Item 1 opens the request list and
            // 2 likes. Item 5 opens the editor for a result with request code 2, and 6 shows a
            // cancellable loading view wired to eventListener. Id 4 has no case here. Case 6 falls
            // into default, which only breaks.
            switch (id) {
                case 1:
                    Intent intent=new Intent(GDTeaActivityDetailActivity.this,GDActivityRequestListActivity.class );
                    intent.putExtra("activity_id", activity.getId());
                    startActivity(intent);
                    break;
                case 2:
                    likeActivity();
                    break;
                case 5:
                    Intent editIntent=new Intent(GDTeaActivityDetailActivity.this,GDEditActivityActivity.class);
                    editIntent.putExtra("activity_model", activity);
                    startActivityForResult(editIntent, 2);
                    break;
                case 6:
                    LoadingUtils.showLoading(GDTeaActivityDetailActivity.this, getString(R.string.loading_str_default), LoadingUtils.CANCEL_EVENT, eventListener);
                default:
                    break;
            }
        }

    };
    StateListener eventListener=new StateListener() {
        
        @Override
        public void onStateChanged(int id, boolean isOn) {
            // Acts only on LoadingUtils.CANCEL_EVENT, the id passed when menu item 6 shows the
            // loading view; isOn is not read.
            if(id!=LoadingUtils.CANCEL_EVENT){
                return;
            }
            loadComments(activity.getId());
        }
    };
    
    /**
     * Starts TeaActivityCancelJoinTask's cancelJoin for the given activity id; no comments are
     * loaded here.
     */
    final void loadComments(String activityId){
        TeaActivityCancelJoinTask task=new TeaActivityCancelJoinTask(this,activityId);
        task.cancelJoin(new Void[0]);
    }
    /**
     * Parses both times with AppUtils.dateFormat and returns the span in hours with one decimal,
     * with negatives clamped to zero. For example, ninety minutes gives 5400000 / 3600000 = 1.5,
     * formatted "1.5". The "###.0" pattern has no required integer digit, so half an hour gives
     * ".5" and zero gives ".0". Only ParseException is caught, and then "0.0" is returned.
     */
    private String hoursBetween(String time1,String time2){
        try {
            long t1=AppUtils.dateFormat.parse(time1).getTime();
            long t2=AppUtils.dateFormat.parse(time2).getTime();
            // milliseconds to hours
            float hour=(t2-t1)*1.0f/3600000f;
            if(hour<0){
                hour=0;
            }
            DecimalFormat format=new DecimalFormat("###.0");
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
        titleView2=(TextView) headerView.findViewById(R.id.activity_detail_title);
        descriptionView=(TextView) headerView.findViewById(R.id.activity_detail_des);
        timeView=(TextView) headerView.findViewById(R.id.activity_detail_time);
        creatorView=(TextView) headerView.findViewById(R.id.activity_detail_creator);
        cityView=(TextView) headerView.findViewById(R.id.activity_detail_city);
        hostView=(TextView) headerView.findViewById(R.id.activity_detail_host);
        hostPhoneView=(TextView) headerView.findViewById(R.id.activity_detail_host_phone);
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
        
        commentListView=(GDCommentListView) findViewById(R.id.activity_detail_lv);
        joinButton=(ImageButton) findViewById(R.id.activity_detail_join_btn);
        commentButton=(Button) findViewById(R.id.activity_detail_go_to_comment_btn);
        backButton=(ImageButton) findViewById(R.id.back);
        moreButton=(ImageButton) findViewById(R.id.activity_detail_more_btn);
        bottomBar=(RelativeLayout) findViewById(R.id.activity_detail_bottom_bar);
        segmentControl.setItems(segmentListener, getString(R.string.activity_comment_joined),getString(R.string.activity_comment_unjoined));
        
        commentListView.setLoadMoreEnabled(false);
 

        
     
        // Receives the model that onCreate read from the intent, so onCreate must read the extra
        // before calling initViews.
        commentListView.setModel(activity);
        commentListView.addHeaderView(headerView);
        moreMenu=new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        joinButton.setOnClickListener(clickListener);
        commentButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        moreMenu.setListener(menuItemListener);
        hostPhoneView.setOnClickListener(clickListener);
        
        segmentControl.setSelectedIndex(0);
    }
    private void bindActivity(){
        // A null activity, such as a missing intent extra, leaves every field empty and the join
        // button untouched. Each bind reloads both comment lists, with false and then true.
        if(activity!=null){
            commentListView.loadComments(false);
            commentListView.loadComments(true);
            titleView2.setText(activity.getName());
            // The introduction is decoded from Base64 through AppUtils and fills both the
            // description and the explanation views; the readme is decoded the same way.
            descriptionView.setText(AppUtils.decodeBase64(activity.getIntroduction()));
            timeView.setText(activity.getCreateTime());
            String creatorFormat=getString(R.string.tea_table_creator);
            creatorFormat=String.format(creatorFormat,activity.getCreatorName());
            creatorView.setText(creatorFormat);
            cityView.setText(activity.getCity());
            
            hostView.setText(activity.getHostName());
            hostPhoneView.setText(activity.getHostPhoneNumber());
            hostWechatView.setText(activity.getHostWechatAccount());
            locationView.setText(activity.getActivityAddress());
            startTimeView.setText(activity.getBeginTime());
            // For example, an activity from 10:00 to 11:30 shows "1.5" followed by the hour unit
            // string.
            timeSpendView.setText(hoursBetween(activity.getBeginTime(),activity.getEndTime())+getString(R.string.time_unit_hour));
            attendTimeView.setText(activity.getRequestPeriod());
            membersCountView.setText(activity.getMembersLimit()+getString(R.string.person_count_unit));
            costView.setText(activity.getPrice()+getString(R.string.money_unit));
            explainView.setText(AppUtils.decodeBase64(activity.getIntroduction()));
            notesView.setText(AppUtils.decodeBase64(activity.getReadme()));
            
            imageGrid.setImages(activity.imagesArray());
            
            // The menu is rebuilt from scratch so it follows the current like state and creator.
            // The praise item uses the "on" icon once a like id exists. Edit and cancel (ids 5 and
            // 6) are added only when the creator id matches the logged-in user's id.
            moreMenu.clearItems();
            moreMenu.addItem(new MenuItem(this, getString(R.string.activity_request_list), R.drawable.activity_request_icon, 1));
            if(TextUtils.isEmpty(activity.getLikeId())){
                moreMenu.addItem(new MenuItem(this, getString(R.string.activity_praise), R.drawable.activity_praise_icon,2));
            }else{
                moreMenu.addItem(new MenuItem(this, getString(R.string.activity_praise), R.drawable.activity_praise_icon_on,2));
            }
            moreMenu.addItem(new MenuItem(this, getString(R.string.activity_forward), R.drawable.activity_forward_icon,4));
            if(activity.getCreatorId()==UserManager.getInstance().getUser().getUserId()){
                moreMenu.addItem(new MenuItem(this, getString(R.string.activity_edit), R.drawable.activity_edit_icon,5));
                moreMenu.addItem(new MenuItem(this, getString(R.string.activity_cancel), R.drawable.activity_cancel_icon,6));
            }
            updateJoinButton();
        }
    }
    private void updateJoinButton() {
        // Checks run in priority order, so a cancelled activity (status 1) shows the cancelled
        // image even after its end time has passed. Member status 2 and member status 0 both
        // disable the button, with different images; only the last branch enables it.
        if(activity.getStatus()==1){
            joinButton.setImageResource(R.drawable.activity_canceled_btn);
            joinButton.setEnabled(false);
        }else if(AppUtils.isPastTime(activity.getEndTime())){
            joinButton.setImageResource(R.drawable.activity_finished_btn);
            joinButton.setEnabled(false);
        }else if(activity.getMemberStatus()==2){
            joinButton.setImageResource(R.drawable.activity_join_btn);
            joinButton.setEnabled(false);
        }else if(activity.getMemberStatus()==0){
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
        if(activity.getStatus()==1){
            ToastUtils.showToast(R.string.tea_activity_canceled);
        }else if(AppUtils.isPastTime(activity.getEndTime())){
            ToastUtils.showToast(R.string.tea_activity_fninished);
        }else{
            return true;
        }
        return false;
    }
    final void likeActivity(){
        // A non-empty like id means the activity is already liked, so nothing is sent. The result
        // arrives in activityChangeListener.onLiked, which hides the loading indicator.
        if(!TextUtils.isEmpty(activity.getLikeId())){
            return;
        }
        LoadingUtils.showLoading(this);
        CommentManager.getInstance().submitLike(2, activity.getId());
    }
    
    @Override
    public void onShareSuccess() {
        ShareHelper.getInstance().shareWebpageToSession(ServiceApi.getActivityIntroductionUrl(activity.getId()), activity.getName(), AppUtils.decodeBase64(activity.getDescription()));
    }
    
    @Override
    public void onShareError() {
        // Shares plain text: the name, two spaces, then the introduction URL.
        ShareHelper.getInstance().shareText(this, activity.getName()+"  " + ServiceApi.getActivityIntroductionUrl(activity.getId()));
    }
    
    @Override
    public void onShareCancel() {
        // Shares the same page, title and description as onShareSuccess, but to the timeline.
        ShareHelper.getInstance().shareWebpageToTimeline(ServiceApi.getActivityIntroductionUrl(activity.getId()), activity.getName(), AppUtils.decodeBase64(activity.getDescription()));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the join screen and 2 the editor. A returned model replaces the
        // current one, and the screen is rebound either way on RESULT_OK.
        if((requestCode==1||requestCode==2)&&resultCode==RESULT_OK){
            GDActivity ac=(GDActivity) data.getSerializableExtra("activity_model");
            if(ac!=null){
                activity=ac;
            }
            bindActivity();
        }
    }
    CommentListener activityChangeListener=new CommentListener() {

        @Override
        public void onLiked(int commentTableId, String parentId, String likeId) {
            LoadingUtils.hideLoading();
            // Storing the like id before rebinding switches the praise icon to its "on" state and
            // makes later likeActivity calls return early.
            activity.setLikeId(likeId);
            bindActivity();
        }

        @Override
        public void onCommentAdded(int commentTableId, String parentId,
                String commentId) {
        }

        @Override
        public void onCommentListLoaded(int commentTableId, String parentId,
                Cursor cursor) {
        }

        @Override
        public void onCommentDeleted(int commentTableId, String tableId, String commentId) {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be read before initViews, which hands activity to the comment list.
        // bindActivity must follow initViews because it writes into the views that initViews
        // found.
        activity=(GDActivity) getIntent().getSerializableExtra("activity_model");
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
