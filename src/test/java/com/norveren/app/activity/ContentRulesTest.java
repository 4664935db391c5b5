/*
 * Checks the limits that the content flows rely on: refused empty input, a single like, collect
 * and uncollect, the order of search results, and the photo picker's maximum and row views. It
 * reuses ContentJobsTest's static helpers to reach screens and server data, and signs in before
 * each test. A refusal is checked by its toast, by no screen being started and by unchanged server
 * data.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDSearchNewsResponse;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;
import com.telvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import launcher.TeaRunner;

import static com.norveren.app.activity.ContentJobsTest.build;
import static com.norveren.app.activity.ContentJobsTest.comments;
import static com.norveren.app.activity.ContentJobsTest.empty;
import static com.norveren.app.activity.ContentJobsTest.extra;
import static com.norveren.app.activity.ContentJobsTest.ids;
import static com.norveren.app.activity.ContentJobsTest.news;
import static com.norveren.app.activity.ContentJobsTest.photo;
import static com.norveren.app.activity.ContentJobsTest.pickFromSheet;
import static com.norveren.app.activity.ContentJobsTest.rows;
import static com.norveren.app.activity.ContentJobsTest.started;
import static com.norveren.app.activity.ContentJobsTest.suit;
import static com.norveren.app.activity.ContentJobsTest.tapRow;
import static com.norveren.app.activity.ContentJobsTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules J19 to J25 rest on: refusals, counting, toggling, ordering and limits */
@RunWith(TeaRunner.class)
public class ContentRulesTest extends AppTest {


	@Before
	public void setUp() {
		// Each test starts from the same signed-in account, as the comment, like and collect calls
		// need.
		AppDriver.signIn("13800000001", "123456");
	}

	/**
	 * Formats the string with arguments only when some are given; without them, the plain resource
	 * text is returned.
	 */
	private static String string(int id, Object... args) {
		return args.length == 0 ? RuntimeEnvironment.getApplication().getString(id)
				: RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		int before = comments(0, "n1").size();
		// The comment screen is started directly, with its target in the "comment_target_object"
		// extra.
		GDAddCommentActivity add = AppDriver.start(GDAddCommentActivity.class,
				extra("comment_target_object", news("n1")));
		AppDriver.click(add, R.id.submit_comment_btn);
		// A second of idle time lets any background post finish before the server's count is
		// compared.
		AppDriver.idle(1000);
		assertEquals(string(R.string.add_comment_empty), AppDriver.lastToast());
		assertFalse(add.isFinishing());
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(before, comments(0, "n1").size());
	}

	@Test
	public void likeIsCountedOnce() throws Exception {
		GDNews news = news("n1");
		int likes = news.getLikesCount();
		GDNewsDetailActivity detail = AppDriver.start(GDNewsDetailActivity.class, extra("news_model", news));
		AppDriver.click(detail, R.id.news_detail_praise_btn);
		AppDriver.idleUntil("liked", () -> !empty(detail.news.getLikeId()));
		// The queue of started screens is emptied first, so anything found after the second click
		// came from that click.
		shadowOf(detail).clearNextStartedActivities();
		AppDriver.click(detail, R.id.news_detail_praise_btn);
		AppDriver.idle(1000);
		assertNull("no second like sent", shadowOf(detail).getNextStartedActivity());
		// Both the screen's model and the server keep the count one above where it started.
		assertEquals(likes + 1, detail.news.getLikesCount());
		assertEquals(likes + 1, news("n1").getLikesCount());

		// A fresh screen gets the model from the server, which already carries the like, so its
		// first click starts nothing.
		GDNewsDetailActivity again = AppDriver.start(GDNewsDetailActivity.class, extra("news_model", news("n1")));
		AppDriver.click(again, R.id.news_detail_praise_btn);
		assertNull("liked on the server: nothing sent", shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void collectThenUncollect() throws Exception {
		GDTeaSuitDetailActivity detail = AppDriver.start(GDTeaSuitDetailActivity.class, extra("table_model", suit("s2")));
		AppDriver.click(detail, R.id.table_detail_favorite_btn);
		// Each step waits for its toast, so the server call has returned before the collection
		// list is read.
		AppDriver.idleUntil("collected", () -> string(R.string.news_collection_success).equals(AppDriver.lastToast()));
		assertFalse(empty(detail.suit.getCollectionId()));
		assertTrue(collectedSuits().contains("s2"));
		AppDriver.click(detail, R.id.table_detail_favorite_btn);
		AppDriver.idleUntil("uncollected", () -> string(R.string.news_remove_collection_success)
				.equals(AppDriver.lastToast()));
		// Uncollecting clears the collection id, so a later click collects again.
		assertTrue(empty(detail.suit.getCollectionId()));
		assertFalse(collectedSuits().contains("s2"));
	}

	private static List<String> collectedSuits() throws Exception {
		return ids(ServiceApi.getCollection(ServiceApi.createRequestConfig(2)).getSuiteCollectionList());
	}

	@Test
	public void emptySearchKeywordIsRefused() {
		GDSearchActivity search = AppDriver.start(GDSearchActivity.class);
		shadowOf(search).clearNextStartedActivities();
		AppDriver.click(search, R.id.search_btn);
		assertEquals(string(R.string.search_keyword_empty), AppDriver.lastToast());
		assertNull("no search started", shadowOf(search).getNextStartedActivity());
	}

	/** "白茶" finds a suit newer than a news item: the list follows the server's types, not news first */
	@Test
	public void searchResultsKeepTheServersOrder() throws Exception {
		GDSearchNewsResponse answer = ServiceApi.searchNews(AppUtils.encodeBase64("白茶"),
				ServiceApi.createRequestConfig(2));
		// The test data must put a suit first for the ordering to be tested at all.
		assertEquals("suite", answer.getTypes().get(0));
		List<String> expected = new ArrayList<String>();
		int news = 0;
		int suits = 0;
		// Two cursors follow the types: types suite, news, suite give suiteList[0], newsList[0],
		// suiteList[1].
		for (String type : answer.getTypes()) {
			expected.add(type.equals("news") ? answer.getNewsList().get(news++).getId()
					: answer.getSuiteList().get(suits++).getId());
		}
		GDSearchActivity search = AppDriver.start(GDSearchActivity.class);
		AppDriver.type(search, R.id.search_input, "白茶");
		AppDriver.click(search, R.id.search_btn);
		AppDriver.idleUntil("results", () -> rows(search.resultListView) == expected.size());
		// The adapter's data must come in that same mixed order.
		assertEquals(expected, ids(search.newsResultAdapter.getData()));
	}

	@Test
	public void suitWithoutNameOrPhotoIsRefused() {
		GDCreateTeaSuitActivity create = AppDriver.start(GDCreateTeaSuitActivity.class);
		AppDriver.click(create, R.id.upload_tea_table_submit);
		// The name is checked before the photos, so a blank screen shows the name toast first.
		assertEquals(string(R.string.create_tea_table_name_empty), AppDriver.lastToast());
		AppDriver.type(create, R.id.upload_tea_table_name, "空席");
		AppDriver.click(create, R.id.upload_tea_table_submit);
		assertEquals(string(R.string.images_empty), AppDriver.lastToast());
		// With either check failing, no confirm dialog opens and no suit is made.
		assertNull("no confirm dialog", ShadowDialog.getLatestDialog());
		assertNull(create.suit);
	}

	/** the picker the create screen opens takes no more than 4 photos; then its camera tile goes */
	@Test
	public void photoPickerStopsAtItsMaximum() throws Exception {
		List<String> shown = new ArrayList<String>();
		for (int i = 1; i <= 5; i++) {
			// Five photos in one folder, one more than the maximum of 4.
			shown.add(photo("Max", i + ".jpg"));
		}
		GDCreateTeaSuitActivity create = AppDriver.start(GDCreateTeaSuitActivity.class);
		pickFromSheet(create, 1);
		Intent albumRequest = started(create, GDPhotoAlbumActivity.class);
		GDPhotoAlbumActivity album = build(GDPhotoAlbumActivity.class, albumRequest);
		tapRow((ListView) album.findViewById(R.id.listView1), 0);
		Intent selectRequest = started(album, GDPhotoSelectActivity.class);
		GDPhotoSelectActivity select = build(GDPhotoSelectActivity.class, selectRequest);
		for (int i = 0; i < 5; i++) {
			toggle(select, i);
		}
		// The fifth toggle is refused with the alert, formatted with the limit of 4.
		assertEquals(string(R.string.photo_select_max_alert, 4), AppDriver.lastToast());
		// The first four photos, in the order they were inserted, stay chosen.
		assertEquals(shown.subList(0, 4), select.selectedList);
		assertEquals(String.format(string(R.string.photo_select_finish), 4, 4), AppDriver.text(select, R.id.ok_button));

		AppDriver.click(select, R.id.ok_button);
		shadowOf(album).receiveResult(selectRequest, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		shadowOf(create).receiveResult(albumRequest, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		ViewGroup photos = (ViewGroup) ((ViewGroup) create.findViewById(R.id.upload_tea_table_photo_layout)).getChildAt(0);
		// With 4 photos chosen, the row shows no camera tile.
		assertEquals("4 photos, no camera tile", 4, photos.getChildCount());
	}

	/** the album list keeps one row view per folder however often it is drawn again */
	@Test
	public void albumKeepsOneRowPerFolder() throws Exception {
		photo("Tea", "1.jpg");
		photo("Cups", "2.jpg");
		GDCreateTeaSuitActivity create = AppDriver.start(GDCreateTeaSuitActivity.class);
		pickFromSheet(create, 1);
		GDPhotoAlbumActivity album = build(GDPhotoAlbumActivity.class, started(create, GDPhotoAlbumActivity.class));
		ListView folders = (ListView) album.findViewById(R.id.listView1);
		// Three notify-and-idle rounds redraw the list each time.
		for (int i = 0; i < 3; i++) {
			((BaseAdapter) folders.getAdapter()).notifyDataSetChanged();
			AppDriver.idle(50);
		}
		assertEquals(2, folders.getChildCount());
		// The adapter's own list of row views, read by reflection, must still hold one view per
		// folder.
		assertEquals(2, ReflectionHelpers.<List<?>>getField(folders.getAdapter(), "views").size());
	}
}
