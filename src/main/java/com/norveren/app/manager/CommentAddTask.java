/*
 * Background task that sends one comment or like to the server and reports the outcome through its
 * CommentManager. doInBackground runs sendComment, which yields 1 on success, 2 when the server
 * rejects the comment, or a code from errorCodeOf on an exception. onPostExecute passes that code
 * to handleResult, which turns it into a posted or failed comment event.
 */
package com.norveren.app.manager;

import com.norveren.app.http.service.HttpRequestConfig;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDCommentAddResponse;
import com.norveren.app.model.GDComment;
import com.norveren.app.util.NetworkAsyncTask;

/**
 * 评论添加任务
 * 
 */
class CommentAddTask extends NetworkAsyncTask {

    /** The owner of this task. */
    final CommentManager manager;

    /**
     * The caller's object. On success it gains the server-assigned id before listeners see it.
     */
    private final GDComment comment;

    
    CommentAddTask(CommentManager owner, GDComment comment) {
    	
        manager = owner;
        this.comment = comment;
    }


    protected Integer sendComment(Void ... params) {
    
    	Integer errorCode;

        try {
        	
            HttpRequestConfig config = ServiceApi.createRequestConfig(4);
            GDCommentAddResponse response = ServiceApi.addComment(comment, config);

            if (response.isResultOK()) {
            	
            	comment.setCommentId(response.getCommentId());
            	
                errorCode = 1;
                
            } else {
            	
                errorCode = 2;
            }

        } catch (final Exception e) {
        	errorCode = errorCodeOf(e);
        }

        return errorCode;
    }

    /**
     * 处理评论结果并通知监听器
     * 
     * @param errorCode The error code.
     */
    @Override
    protected void handleResult(final Integer errorCode) {
    	
        super.handleResult(errorCode);

        // Every code other than 1, including exception codes, is reported as event 2, so listeners
        // see only posted or failed.
        if (errorCode == 1) {
            manager.notifyCommentEvent(comment, 1);
        } else {
        	manager.notifyCommentEvent(comment, 2);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected Object doInBackground(Object ... params) {

        return sendComment((Void[]) params);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(Object result) {
    	
        handleResult((Integer) result);
    }
}
