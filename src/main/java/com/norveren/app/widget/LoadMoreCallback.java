/*
 * Pair of callbacks; the comment list's handler implements loadMore by fetching more comments.
 */
package com.norveren.app.widget;

public interface LoadMoreCallback {

	public void refresh();

	public void loadMore();

}
