/*
 * Shows the user's page: a profile header or a login prompt depending on login state, plus a
 * two-tab list of the user's collections and joined activities. Click, tab, item and login
 * callbacks live in separate listener classes that reach back into the package-private fields and
 * methods here. refreshLoginState runs on every resume and after a successful WeChat login,
 * switching layouts and reselecting the current tab. loadCollections and loadActivities start
 * background tasks behind the inline progress bar, and updateEmptyView toggles the empty hint for
 * whichever list currentTab points at.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.telvivia.app.wxapi.WXEntryActivity;
import com.norveren.app.image.ImageLoader;
import com.norveren.app.adapter.JoinedActivityAdapter;
import com.norveren.app.adapter.CollectionAdapter;
import com.norveren.app.social.auth.AccountManager;
import com.norveren.app.social.auth.WeiboLoginManager;
import com.norveren.app.listener.StringListener;
import com.norveren.app.manager.ChangeNotifier;
import com.norveren.app.manager.UserManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.widget.RoundImageView;
import com.norveren.app.widget.SegmentControl;
import com.norveren.app.widget.SegmentSelectListener;
import com.norveren.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class GDUserPageActivity extends GDBaseActivity{
      TextView registerLinkView;
     XListView listView;
      ImageButton backButton;
      Button qqLogonButton;
     Button wechatLogonButton;
     Button weiboLogonButton;
     Button editButton;
     ImageButton configButton;
     /**
      * Starts as an empty list, so the collection tab shows its empty hint before any load;
      * activities starts null, which updateEmptyView treats the same way.
      */
     List<GDBaseModel> collections = new ArrayList<GDBaseModel>();
     List<GDActivity> activities;
     CollectionAdapter collectionAdapter;
     JoinedActivityAdapter activityAdapter;
     TextView emptyView;
     private RoundImageView photoView;
     private RelativeLayout unlogonLayout, userLogonLayout;
     private RelativeLayout userInfoLayout;
     RelativeLayout logonHintLayout;
     private TextView userNameView, userLevelView;
     private SegmentControl segmentControl;
     private ProgressBar loadingProgress;
     private AccountManager qqAuth;
     private WeiboLoginManager weiboAuth;
     /**
      * 0 is the collection tab and 1 the activity tab, matching both updateEmptyView and the order
      * of the segment items; it is reset to 0 on logout.
      */
     int currentTab = 0;
     
     /**
      * These listeners are built during field initialization, before onCreate has inflated the
      * layout, and each holds a reference to this activity.
      */
     AdapterView.OnItemClickListener itemClickListener = new UserPageItemClickListener(this);
     SegmentSelectListener segmentListener = new UserPageTabListener(this);
     View.OnClickListener clickListener = new UserPageClickListener(this);
     /**
      * Each provider's login manager gets its own handler: weiboHandler in authorizeWeibo and
      * qqHandler in logonWithQq.
      */
     private Handler weiboHandler = new UserPageWeiboLogonHandler(this);
     private Handler qqHandler = new UserPageQqLogonHandler(this);
     
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // 10011 is the request code used by logonWithWechat; only a successful return from that
          // screen triggers listeners and a login-state refresh.
          if(resultCode == RESULT_OK && requestCode == 10011) {
               // Listeners are notified before the page refreshes itself.
               ChangeNotifier.getInstance().notifyListeners();
               refreshLoginState();
          }
     }

     /**
      * One callback object serves both list adapters; it is attached in initViews.
      */
     UserPageItemActionListener adapterCallback = new UserPageItemActionAdapter(this);
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.layout_user_page);
          // Views are only looked up and wired here; the layouts are switched by refreshLoginState
          // when onResume runs.
          initViews();
     }

     /**
      * Shows the blocking loading dialog while the removal task runs; the list position is handed
      * to the task along with the model.
      */
     final void removeCollection(GDBaseModel model, int pos){
          LoadingUtils.showLoading(this);
          new UserPageRemoveCollectionTask(this, model, pos).executeTask(new Void[0]);
     }
     
     private void initViews() {
         
          editButton = (Button) findViewById(R.id.user_info_edit);
         userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);
         logonHintLayout = (RelativeLayout)findViewById(R.id.logon_layout);
         userNameView = (TextView) findViewById(R.id.user_name);
         userLevelView = (TextView) findViewById(R.id.user_level);
         backButton = (ImageButton) findViewById(R.id.back);
         qqLogonButton = (Button) findViewById(R.id.user_qq_logon);
         wechatLogonButton = (Button) findViewById(R.id.user_wechat_logon);
         weiboLogonButton = (Button) findViewById(R.id.user_weibo_logon);
         photoView = (RoundImageView) findViewById(R.id.user_photo);
         registerLinkView = (TextView) findViewById(R.id.user_register_link);
         
         configButton = (ImageButton) findViewById(R.id.config_btn);
          unlogonLayout = (RelativeLayout) findViewById(R.id.user_unlogon_layout);
          userLogonLayout = (RelativeLayout)  findViewById(R.id.user_logon_layout);
         segmentControl = (SegmentControl) findViewById(R.id.user_page_segment);
         listView = (XListView) findViewById(R.id.user_page_listview);
          loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
         emptyView = (TextView) findViewById(R.id.user_page_empty);
         
         collectionAdapter = new CollectionAdapter(this);
         activityAdapter = new JoinedActivityAdapter(this);
         
         // Both adapters report item actions through the same adapterCallback.
         activityAdapter.setListener(adapterCallback);
         collectionAdapter.setListener(adapterCallback);
         
         // Pull-to-refresh and pull-to-load are both disabled, so the list view never starts a
         // load by itself.
         listView.setPullRefreshEnable(false);
         listView.setPullLoadEnable(false);
         
         listView.setOnItemClickListener(itemClickListener);
         backButton.setOnClickListener(clickListener);
         qqLogonButton.setOnClickListener(clickListener);
         wechatLogonButton.setOnClickListener(clickListener);
         weiboLogonButton.setOnClickListener(clickListener);
         userInfoLayout.setOnClickListener(clickListener);
         logonHintLayout.setOnClickListener(clickListener);
         editButton.setOnClickListener(clickListener);
         registerLinkView.setOnClickListener(clickListener);
         configButton.setOnClickListener(clickListener);
         
         // Item order fixes the tab indexes: collections first at 0 and activities second at 1,
         // matching currentTab.
         segmentControl.setItems(segmentListener, 
                   getString(R.string.user_page_collection), 
                   getString(R.string.user_page_activity));
         
     }

     
     final void refreshLoginState(){
          // Login state is read from UserManager each time, so the header follows logins and
          // logouts made on other screens.
          if(UserManager.getInstance().isLoggedIn()){
               // logged in: show the user's profile
               logonHintLayout.setVisibility(View.GONE);
               editButton.setVisibility(View.VISIBLE);
               userInfoLayout.setVisibility(View.VISIBLE);
               unlogonLayout.setVisibility(View.GONE);
               userLogonLayout.setVisibility(View.VISIBLE);
               userNameView.setText(UserManager.getInstance().getUser().getNickName());
               // The avatar thumbnail is requested at the user_photo_size dimension for both width
               // and height, with a default drawable as placeholder.
               ImageLoader.getInstance(this).displayImage(
                         photoView,
                         UserManager.getInstance().getUser().getAvatarThumbnailId(), 
                         R.drawable.user_photo_default,
                         (int)getResources().getDimension(R.dimen.user_photo_size),
                         (int)getResources().getDimension(R.dimen.user_photo_size));
               
               // Reapplies the remembered tab on the segment control, after which updateEmptyView
               // reflects whatever that tab's list currently holds.
               segmentControl.setSelectedIndex(currentTab);
               updateEmptyView();
          } else {
               // Logging out forgets the tab, so the next login starts on collections.
               currentTab = 0;
               unlogonLayout.setVisibility(View.VISIBLE);
               userLogonLayout.setVisibility(View.GONE);
               editButton.setVisibility(View.GONE);
               logonHintLayout.setVisibility(View.VISIBLE);
               userInfoLayout.setVisibility(View.GONE);
          }
     }
     
     /**
      * currentTab 0 checks collections and 1 checks activities; any other value leaves the empty
      * view unchanged. A null list and an empty list both count as empty.
      */
     final void updateEmptyView(){
          if(currentTab == 0) {
               if( collections != null && collections.size() > 0){
                    emptyView.setVisibility(View.GONE);
               } else {
                    emptyView.setVisibility(View.VISIBLE);
               }
          } else if(currentTab == 1) {
               if( activities != null && activities.size() > 0){
                    emptyView.setVisibility(View.GONE);
               } else {
                    emptyView.setVisibility(View.VISIBLE);
               }
          }
     }
     
     /**
      * Only the inline progress bar is shown here, not the blocking dialog of removeCollection.
      */
     final void loadCollections(){
          showLoading();
          new UserPageCollectionLoadTask(this).executeTask(new Void[0]);
     }
     
     final void loadActivities(){
          showLoading();
          new UserPageActivityLoadTask(this).executeTask(new Void[0]);
     }
     
     private void showLoading() {
          loadingProgress.setVisibility(View.VISIBLE);
     }
     
     /**
      * Package-private so that code outside this class can hide the inline progress bar when a
      * load ends.
      */
     final void hideLoading(){
          loadingProgress.setVisibility(View.GONE);
     }
     
     final void logonWithQq(){
          // The QQ auth listener is built once and reused. Login starts only when the shared
          // tencent session is not already valid, so with a valid session this call does nothing.
          if(qqAuth == null){
               qqAuth = new AccountManager(this, qqHandler);
          }
          if(!AccountManager.tencent.isSessionValid()){
               AccountManager.tencent.login(this, "all", qqAuth);
          } 
     }
     
     final void logonWithWechat(){
          Intent intent = new Intent(this, WXEntryActivity.class);
          intent.putExtra("is_wechat_share", false);
          // onActivityResult checks request code 10011 to refresh state after the WeChat screen
          // returns; the extra marks this launch as not a share.
          startActivityForResult(intent, 10011);
     }
     
     /**
      * The authorizer is created once; its results go to weiboHandler, not qqHandler.
      */
     final void authorizeWeibo(){
          if(weiboAuth == null){
               weiboAuth = new WeiboLoginManager(this, weiboHandler);
          }
          WeiboLoginManager.ssoHandler.authorizeWeb(weiboAuth);
     }

     
     /**
      * Created together with this activity, like the other listeners, and visible to the rest of
      * the package.
      */
     StringListener dialCallback = new UserPageDialListener(this);
     
     @Override
     protected void onResume() {
          super.onResume();
          // Rebuilds the header from UserManager each time the page becomes visible.
          refreshLoginState();
     }

}
