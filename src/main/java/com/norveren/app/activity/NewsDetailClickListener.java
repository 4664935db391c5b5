/*
 * Compares the clicked view against the activity's buttons and runs the matching action; a view
 * matching none of them does nothing. Commenting opens GDAddCommentActivity for a result, with the
 * news item as an extra, while the comment button only scrolls the comment list to the top.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.widget.SharePopupWindow;

/**
 * Routes the news detail buttons: comment, comment list, favorite, praise, back and share.
 */
class NewsDetailClickListener implements View.OnClickListener {

     final GDNewsDetailActivity activity;

     NewsDetailClickListener(GDNewsDetailActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          if(v == activity.goToCommentBtn){
               Intent intent = new Intent(activity, GDAddCommentActivity.class);
               // The result comes back under GDAddCommentActivity.REQUEST_CODE_SHARE, so the
               // activity can run the share picked with the comment.
               intent.putExtra("comment_target_object", activity.news);
               activity.startActivityForResult(intent, GDAddCommentActivity.REQUEST_CODE_SHARE);
          } else if(v == activity.commentBtn){
               activity.commentList.scrollToTop();
          } else if(v == activity.favoriteBtn) {
               activity.collectNews();
          } else if(v == activity.praiseBtn) {
               activity.praiseNews();
          } else if(v == activity.backBtn){
               activity.finish();
          } else if(v == activity.forwardBtn){
               // A new popup is built on each click with the activity's shareListener and anchored
               // at the bottom centre of news_detail_view, with no offset.
               SharePopupWindow popWindow = new SharePopupWindow(activity, activity.shareListener);
               popWindow.showAtLocation((View) activity.findViewById(R.id.news_detail_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          }
     }
     
     
}
