package com.norveren.app.widget;

class CommentListLoadHandler implements LoadMoreCallback {
    final GDCommentListView commentList;

    CommentListLoadHandler(GDCommentListView commentListView) {
        commentList = commentListView;
    }

    public void refresh() {
        
    }

    /**
     * mode 2 loads the members' list; any other mode loads the main list.
     */
    public void loadMore() {
        commentList.loadComments(commentList.mode == 2);
    }
}
