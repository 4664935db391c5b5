/*
 * Background task that fetches one page of up to 10 comments for the comment list's model and
 * appends them to either the main list or the members' list. doInBackground runs loadComments, and
 * onPostExecute passes its code to handleResult, which updates adapters, load-more state and the
 * empty view. Code 1 means success, 2 means the server rejected the request, and other codes come
 * from errorCodeOf.
 */
package com.norveren.app.widget;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDGetCommentListResponse;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.NetworkAsyncTask;

class CommentLoadTask
    extends NetworkAsyncTask {
    final GDCommentListView commentList;
    private final boolean ofMembers;

    CommentLoadTask(GDCommentListView commentListView, boolean pOfMembers) {
        commentList = commentListView;
        ofMembers = pOfMembers;
    }

    protected Integer loadComments(Void... pVoids) {
        Integer returnValue;
        try {
            HttpRequestConfig lConfig = ServiceApi.createRequestConfig(2);
            // If the model is none of the three known types, the request still goes out, with
            // entity type -1 and an empty id.
            int entityType = -1;
            String lModelId = "";
            if (commentList.model instanceof GDNews) {
                lModelId = ((GDNews)commentList.model).getId();
                entityType = GDComment.TARGET_NEWS;
            } else if (commentList.model instanceof GDSuit) {
                lModelId = ((GDSuit)commentList.model).getId();
                entityType = GDComment.TARGET_TEA_TABLE;
            } else if (commentList.model instanceof GDActivity) {
                lModelId = ((GDActivity)commentList.model).getId();
                entityType = GDComment.TARGET_TEA_ACTIVITY;
            }

            // Paging is offset-based: with 20 comments already loaded, the next request starts at
            // index 20.
            int lStartIndex = ofMembers ? commentList.memberComments.size() :
                commentList.comments.size();
            GDGetCommentListResponse lResponse = ServiceApi.getCommentList(
                0,
                entityType,            // 实体类型
                lModelId,    // 实体ID
                ofMembers,    // 是否加载成员评论
                lStartIndex,        // 起始序号
                10,                // 每页记录数
                lConfig);
            if (lResponse.isResultOK()) {
                if (lResponse.getComments() != null) {
                    // A page shorter than 10 ends paging, and an empty page counts as short. A
                    // full page of exactly 10 keeps hasMore true, so one more request is made. A
                    // null list leaves both flags unchanged.
                    if (lResponse.getComments().size() < 10) {
                        if (ofMembers) {
                            commentList.hasMoreMemberComments = false;
                        } else {
                            commentList.hasMoreComments = false;
                        }
                    } else if (ofMembers) {
                        commentList.hasMoreMemberComments = true;
                    } else {
                        commentList.hasMoreComments = true;
                    }

                    if (ofMembers) {
                        commentList.memberComments
                            .addAll(lResponse.getComments());
                    } else {
                        commentList.comments
                            .addAll(lResponse.getComments());
                    }
                }

                // Reported as success even when the response carried a null list.
                returnValue = 1;
            } else {
                returnValue = 2;
            }
        } catch (Exception pError) {
            returnValue = errorCodeOf(pError);
        }
        return returnValue;
    }

    protected void handleResult(Integer pCode) {
        // Refresh and load-more indicators stop for every result code, but adapters and the empty
        // view update only on code 1.
        super.handleResult(pCode);
        commentList.stopRefresh();
        commentList.stopLoadMore();
        if (pCode == 1) {
            if (ofMembers) {
                commentList.memberCommentAdapter.setComments(commentList.memberComments);
            } else {
                commentList.commentAdapter.setComments(commentList.comments);
            }

            // hasMore follows the list for the current mode, not the list this task loaded. A
            // members' load while the mode is not 2 therefore reports the main list's flag.
            if (commentList.mode == 2) {
                commentList.setHasMore(commentList.hasMoreMemberComments);
            } else {
                commentList.setHasMore(commentList.hasMoreComments);
            }

            commentList.updateEmptyView();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadComments((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((Integer) obj);
    }

}
