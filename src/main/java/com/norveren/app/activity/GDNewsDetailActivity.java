/*
 * Shows one news item taken from the "news_model" extra. A GDProgressWebview that loads the
 * article URL is placed as the header of a comment list, and the comments load beneath it. The
 * praise, favourite, forward, comment and back buttons share one click listener. Their icons and
 * the comment count are read from the GDNews fields. commentListener is registered with
 * CommentManager in onCreate and removed in finish, which a swipe-close also reaches. The share
 * methods build an introduction URL from the news id, and the web view is paused and resumed by
 * reflection.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.listener.ShareListener;
import com.norveren.app.listener.ContentHeightListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDNews;
import com.norveren.app.social.auth.ShareHelper;
import com.norveren.app.util.AppUtils;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.GDCommentListView;
import com.norveren.app.widget.GDProgressWebview;
import com.norveren.app.widget.SwipeCloseCallback;
import com.norveren.app.widget.SlidingRelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GDNewsDetailActivity extends GDBaseActivity implements SwipeCloseCallback {
  RelativeLayout commentBtn;

  private TextView commentCount;

  GDNews news;

  GDCommentListView commentList;

  WebView webView;

  Button goToCommentBtn;

  ImageButton praiseBtn;

  ImageButton favoriteBtn;

  ImageButton forwardBtn;

  ImageButton backBtn;

  /**
   * Passed to the GDProgressWebview constructor in initViews.
   */
  ContentHeightListener webListener = new WebContentHeightListener(this);

  View.OnClickListener clickListener = new NewsDetailClickListener(this);

  ShareListener shareListener = new NewsDetailShareListener(this);

  /**
   * Registered before the null-news check in onCreate, so that early exit still passes through
   * finish, which removes it.
   */
  CommentListener commentListener = new NewsDetailCommentListener(this);

  private void initViews() {
    commentList = (GDCommentListView) this.findViewById(R.id.news_detail_lv);
    commentList.setPullRefreshEnable(false);
    commentList.setPullLoadEnable(false);
    // Built in code rather than taken from the layout, because it is added as a list header.
    webView = new GDProgressWebview(this, webListener);
    goToCommentBtn = (Button) this.findViewById(R.id.news_detail_go_to_comment_btn);
    commentBtn = (RelativeLayout) this.findViewById(R.id.news_detail_comment_btn);
    commentCount = (TextView) this.findViewById(R.id.news_detail_comment_num);
    praiseBtn = (ImageButton) this.findViewById(R.id.news_detail_praise_btn);
    favoriteBtn = (ImageButton) this.findViewById(R.id.news_detail_favorite_btn);
    forwardBtn = (ImageButton) this.findViewById(R.id.news_detail_forward_btn);
    backBtn = (ImageButton) this.findViewById(R.id.back);
    SlidingRelativeLayout snap = (SlidingRelativeLayout) this.findViewById(R.id.news_detail_view);
    snap.setCallback(this);
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setLoadWithOverviewMode(true);
    // The text size comes from the saved article text-size preference, mapped through
    // AppUtils.getTextSize.
    webView.getSettings().setTextSize(AppUtils.getTextSize(PreferenceUtils.getArticleTextSize()));
    webView.getSettings().setJavaScriptEnabled(true);
    // List headers need AbsListView layout params. The height is the full screen height, so
    // comments start below one screen of article.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenSize().y);
    webView.setLayoutParams(lp);
    commentList.addHeaderView(webView);
    // The model is set before loadComments, which needs it to know what to load.
    commentList.setModel(news);
    commentList.loadComments(false);
  }

  private void bindListeners() {
    favoriteBtn.setOnClickListener(clickListener);
    praiseBtn.setOnClickListener(clickListener);
    forwardBtn.setOnClickListener(clickListener);
    goToCommentBtn.setOnClickListener(clickListener);
    commentBtn.setOnClickListener(clickListener);
    backBtn.setOnClickListener(clickListener);
    // Sets the initial icon and count state once the buttons exist.
    updateFavoriteIcon();
    updatePraiseIcon();
    updateCommentCount();
  }

  final void updateFavoriteIcon() {
    // A null or empty collection id means not favourited.
    if (TextUtils.isEmpty(news.getCollectionId())) {
      favoriteBtn.setImageResource(R.drawable.favorite_off_icon);
    } else {
      favoriteBtn.setImageResource(R.drawable.favorite_on_icon);
    }
  }

  final void updatePraiseIcon() {
    // A null or empty like id means not praised.
    if (TextUtils.isEmpty(news.getLikeId())) {
      praiseBtn.setImageResource(R.drawable.praise_off_icon);
    } else {
      praiseBtn.setImageResource(R.drawable.praise_on_icon);
    }
  }

  final void updateCommentCount() {
    // Appending "" makes a String; setText(int) would treat the count as a resource id.
    commentCount.setText(news.getCommentsCount() + "");
  }

  final void praiseNews() {
    // No request is sent when the item is already liked, so repeated taps do not resubmit.
    if (TextUtils.isEmpty(news.getLikeId())) {
      LoadingUtils.showLoading(this);
      CommentManager.getInstance().submitLike(GDComment.TARGET_NEWS, news.getId());
    }
  }

  final void collectNews() {
    LoadingUtils.showLoading(this);
    new CollectNewsTask(this).execute(new Void[0]);
  }

  @Override
  public void shareToWechat() {
    ShareHelper.getInstance().shareWebpageToSession(ServiceApi.getNewsIntroductionUrl(news.getId()),
        news.getTitle(), news.getContent());
  }

  @Override
  public void finish() {
    // Unregisters first, so CommentManager stops holding this activity.
    CommentManager.getInstance().removeListener(commentListener);
    super.finish();
  }

  @Override
  public void shareToFriends() {
    ShareHelper.getInstance().shareWebpageToTimeline(ServiceApi.getNewsIntroductionUrl(news.getId()),
        news.getTitle(), news.getContent());
  }

  @Override
  public void shareToWeibo() {
    // The text is the title, two spaces, then the introduction URL.
    ShareHelper.getInstance().shareText(this,
        news.getTitle() + "  " + ServiceApi.getNewsIntroductionUrl(news.getId()));
  }

  @Override
  public void onSwipeClose() {
    this.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_news_detail);
    CommentManager.getInstance().addListener(commentListener);
    news = (GDNews) this.getIntent().getSerializableExtra("news_model");
    // Without a news model, the toast is shown and the activity closes; the return keeps initViews
    // from dereferencing null.
    if (news == null) {
      ToastUtils.showToast(R.string.news_detail_error);
      finish();
      return;
    }
    initViews();
    bindListeners();
    // Loaded after initViews, because the web view is created there.
    webView.loadUrl(ServiceApi.getNewsUrl(news.getId()));
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Calls the web view's public onPause by reflection; each of the four exceptions is only
    // printed, so pausing is best effort.
    try {
      Method webpause = webView.getClass().getMethod("onPause");
      webpause.invoke(webView);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Mirror of onPause for the web view's onResume, with the same handling of failures.
    try {
      Method webresume = webView.getClass().getMethod("onResume");
      webresume.invoke(webView);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }
}
