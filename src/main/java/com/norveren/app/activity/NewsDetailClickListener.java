package com.norveren.app.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.telvivia.app.R;
import com.norveren.app.widget.SharePopupWindow;

/**
 * Routes the news detail buttons: text size, comment, favorite, back and share.
 */
class NewsDetailClickListener implements View.OnClickListener {

     final GDNewsDetailActivity activity;

     NewsDetailClickListener(GDNewsDetailActivity activity){
          this.activity = activity;
     }

     @Override
     public void onClick(View v) {
          if(v == activity.sizeUpButton){
               activity.increaseTextSize();
          } else if(v == activity.sizeDownButton){
               activity.decreaseTextSize();
          } else if(v == activity.commentButton){
               Intent intent = new Intent(activity, GDAddCommentActivity.class);
               // The result comes back under GDAddCommentActivity.REQUEST_CODE, so the activity
               // can react to a new comment.
               intent.putExtra("comment_target_object", activity.commentTarget);
               activity.startActivityForResult(intent, GDAddCommentActivity.REQUEST_CODE);
          } else if(v == activity.favButton) {
               activity.contentActions.toggleFavorite();
          } else if(v == activity.backButton){
               activity.finish();
          } else if(v == activity.shareButton){
               SharePopupWindow popWindow = new SharePopupWindow(activity, activity.shareCallback);
               // Anchored to the root detail view and placed at the bottom centre with no offset.
               popWindow.showAtLocation(activity.findViewById(R.id.news_detail_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
          }
     }
     
     
}
