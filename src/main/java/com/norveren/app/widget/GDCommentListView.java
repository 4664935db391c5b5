package com.norveren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.adapter.CommentAdapter;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDComment;

import java.util.ArrayList;
import java.util.List;

/**
 * List that shows either comments or member comments on one view, each with its own adapter and
 * data list, and a footer text when the shown list is empty.
 */
public class GDCommentListView extends XListView {

	CommentAdapter commentAdapter;
	
	CommentAdapter memberCommentAdapter;
	
	//the displaying mode of current list, 0 for comments, 2 for member comments
	int mode;
	
	private TextView emptyView;
	
	//the model on current list
	GDBaseModel model;
	
	//comment list
	List<GDComment> comments = new ArrayList<GDComment>();
	
	//member comment list
	List<GDComment> memberComments = new ArrayList<GDComment>();
	
	boolean hasMoreComments = false;
	boolean hasMoreMemberComments = false;
	
	LoadMoreCallback loadMoreCallback = new CommentListLoadHandler(this);
	
	public GDCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public GDCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
	public GDCommentListView(Context context) {
		this(context, null);
	}
	
	private void init(Context context){
		setSelected(true);
		setLoadMoreCallback(loadMoreCallback);
		commentAdapter = new CommentAdapter(context);
		memberCommentAdapter = new CommentAdapter(context);
		
		setAdapter(commentAdapter);
		
		emptyView = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
				(int)context.getResources().getDimension(R.dimen.list_empty_height));
		emptyView.setLayoutParams(params);
		emptyView.setText(R.string.comment_empty);
		emptyView.setGravity(Gravity.CENTER);
	}
	
	final void updateEmptyView(){
		// Removing first keeps the footer from being added twice when this runs again.
		removeFooterView(emptyView);
		//adding empty view to end of list
		if(mode == 2){
			if(memberComments.size() == 0){
				addFooterView(emptyView);
			}
		}else{
			if(comments.size() == 0){
				addFooterView(emptyView);
			}
		}
	}
	
	/**
	 * Scroll list and view to top
	 */
	public void scrollToTop(){
		// Skips header rows so the first data row sits at the top.
		setSelection(getHeaderViewsCount());
	}
	
	/**
	 * Set the model to be referenced when loading comments
	 * @param model
	 */
	public void setModel(GDBaseModel model){
		this.model = model;
		
		commentAdapter.setTargetObject(model);
		memberCommentAdapter.setTargetObject(model);
	}
	
	/**
	 * Add a single comment on top of the list
	 * @param comment
	 */
	public void addComment(GDComment comment){
		if(comments == null){
			comments = new ArrayList<GDComment>();
		}
		// Newest comment goes first, so the list reads newest to oldest.
		comments.add(0, comment);
		commentAdapter.setComments(comments);
		updateEmptyView();
	}
	
	public void loadComments(boolean ofMembers){
		new CommentLoadTask(this, ofMembers).execute(new Void[0]);
	}
	
	public void showComments(){
		// Position and pixel offset are taken before the adapter swap so the scroll place survives
		// the switch back.
		int anchor = getFirstVisiblePosition();
		int anchorOffset = getFirstChildTop();
		
		mode = 0;
		// The footer must match the new mode before the adapter is set, since the empty check
		// reads mode.
		updateEmptyView();
		setAdapter(commentAdapter);
		// Load more stays off until this list has loaded once.
		setLoadMoreEnabled(hasMoreComments);
		setSelectionFromTop(anchor, anchorOffset);
	}
	
	public void addMemberComment(GDComment comment){
		if(memberComments == null){
			memberComments = new ArrayList<GDComment>();
		}
		memberComments.add(0, comment);
		memberCommentAdapter.setComments(memberComments);
		updateEmptyView();
	}
	
	public void showMemberComments(){
		int anchor = getFirstVisiblePosition();
		int anchorOffset = getFirstChildTop();
		
		mode = 2;
		updateEmptyView();
		setAdapter(memberCommentAdapter);
		setLoadMoreEnabled(hasMoreMemberComments);
		setSelectionFromTop(anchor, anchorOffset);
	}
	
	/**
	 * Get top position of the first visible child of current list
	 */
	public int getFirstChildTop(){
		View child = getChildAt(0);
		// With no rows laid out the offset is 0.
		return child != null ? child.getTop() : 0;
	}

}
