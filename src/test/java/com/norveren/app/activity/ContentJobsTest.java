/*
 * Drives each content flow of the app through its real screens under a Robolectric-style runner,
 * and checks the outcome both on screen and through direct ServiceApi calls against the same
 * server. Each test starts or builds screens, taps views, waits with AppDriver until background
 * work shows up, then compares with freshly fetched server data. When one screen starts another,
 * started() takes the intent, build() creates the next screen from it, and
 * shadowOf(...).receiveResult hands each result back up the chain by hand. The static helpers at
 * the end are shared with ContentRulesTest through static imports.
 */
package com.norveren.app.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationSettings;
import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.fragment.GDTeaSuitFragment;
import com.norveren.app.manager.CategoryManager;
import com.norveren.app.http.service.response.GDSearchNewsResponse;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDBaseModel;
import com.norveren.app.model.GDCategory;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.AppUtils;
import com.telvivia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.TeaRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 to J25: news, tea suits, comments, search, photos and the previewer, from their screens */
@RunWith(TeaRunner.class)
public class ContentJobsTest extends AppTest {


	/**
	 * Runs before every test, so all server calls and screens below act as one signed-in account;
	 * the comment, like and collect calls depend on it.
	 */
	@Before
	public void setUp() {
		AppDriver.signIn("13800000001", "123456");
	}

	/** J19: the article page, comments in pages of 10, like, collect, share popup, swipe to close */
	@Test
	public void j19NewsDetail() throws Exception {
		// Eleven extra comments make sure the list holds more than one page of 10, so the footer
		// has a second page to load.
		for (int i = 0; i < 11; i++) {
			post(0, "n3", "cGFnZQ==");
		}
		// Taken from the server after posting, so total counts these eleven plus any comments
		// already there, and the test expects the second page to bring the list to it.
		int total = comments(0, "n3").size();
		GDNews news = news("n3");
		int likes = news.getLikesCount();
		// The screen is handed the GDNews model through the "news_model" extra, the key the search
		// test also reads back.
		GDNewsDetailActivity detail = AppDriver.start(GDNewsDetailActivity.class, extra("news_model", news));
		assertEquals(ServiceApi.getNewsUrl("n3"), shadowOf(detail.webView).getLastLoadedUrl());
		// idleUntil keeps running the main looper until the condition holds, so the first page of
		// comments has arrived once it returns.
		AppDriver.idleUntil("first page", () -> rows(detail.commentList) == 10);
		// Clicking the footer row that footer() builds asks for the next page; with 11 or more
		// comments the list should grow past 10.
		footer(detail.commentList).performClick();
		AppDriver.idleUntil("second page", () -> rows(detail.commentList) == total);

		AppDriver.click(detail, R.id.news_detail_praise_btn);
		// A like id on the screen's own model marks the like as done; the count is then read again
		// from the server with news().
		AppDriver.idleUntil("liked", () -> !empty(detail.news.getLikeId()));
		assertEquals(likes + 1, news("n3").getLikesCount());
		AppDriver.click(detail, R.id.news_detail_favorite_btn);
		AppDriver.idleUntil("collected", () -> !empty(detail.news.getCollectionId()));
		// The collection list is fetched anew, so the check covers the server side and not only
		// the screen's model.
		assertTrue(ids(ServiceApi.getCollection(ServiceApi.createRequestConfig(2))
				.getNewsCollectionList()).contains("n3"));

		// The share button opens a popup window, not a new screen, so the test looks at the
		// application's latest popup.
		AppDriver.click(detail, R.id.news_detail_forward_btn);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		View root = detail.findViewById(R.id.news_detail_view);
		float w = root.getWidth();
		// A horizontal drag from 10% to 90% of the view's width; with a width of 1080 it runs from
		// 108 to 972 through 540.
		swipe(root, w / 10, w * 0.9f);
		assertTrue(detail.isFinishing());
	}

	/** J20: the suit's image grid and texts, its comments, like, collect, share popup and back */
	@Test
	public void j20SuitDetail() throws Exception {
		// Gives suit s1 at least one comment, so the comment list has a row to wait for.
		post(1, "s1", "5aW95bit");
		GDSuit suit = suit("s1");
		int likes = suit.getLikesCount();
		GDTeaSuitDetailActivity detail = AppDriver.start(GDTeaSuitDetailActivity.class, extra("table_model", suit));
		// The header row carries the suit's title, creator, description, tools and image grid.
		View header = header(detail.commentListView);
		assertEquals("冬日围炉", text(header, R.id.tea_table_detail_title));
		assertTrue(text(header, R.id.tea_table_detail_creator).contains("茶友小林"));
		assertEquals("陶炉煮白茶，配烤橘子与栗子。", text(header, R.id.tea_table_detail_des));
		assertEquals("陶炉、提梁壶、粗陶杯四只", text(header, R.id.tea_table_detail_tools));
		// The grid is expected to hold one child per image of s1, two in the test data.
		assertEquals(2, ((ViewGroup) header.findViewById(R.id.tea_table_detail_grid)).getChildCount());
		// The server count is read after the post above, so the wait that follows only ends once
		// the screen shows every comment.
		int count = comments(1, "s1").size();
		AppDriver.idleUntil("comments", () -> rows(detail.commentListView) == count);

		AppDriver.click(detail, R.id.table_detail_praise_btn);
		AppDriver.idleUntil("liked", () -> !empty(detail.suit.getLikeId()));
		assertEquals(likes + 1, suit("s1").getLikesCount());
		AppDriver.click(detail, R.id.table_detail_favorite_btn);
		AppDriver.idleUntil("collected", () -> !empty(detail.suit.getCollectionId()));
		assertTrue(ids(ServiceApi.getCollection(ServiceApi.createRequestConfig(2))
				.getSuiteCollectionList()).contains("s1"));
		AppDriver.click(detail, R.id.table_detail_forward_btn);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		AppDriver.click(detail, R.id.back);
		assertTrue(detail.isFinishing());
	}

	/** J21: a comment on a news item with a share choice, then a reply to it from its row */
	@Test
	public void j21CommentAndReply() throws Exception {
		GDNewsDetailActivity detail = AppDriver.start(GDNewsDetailActivity.class, extra("news_model", news("n2")));
		int count = detail.news.getCommentsCount();
		// The comment button starts GDAddCommentActivity; the test builds that screen itself from
		// the intent, because started screens are not created on their own here.
		AppDriver.click(detail, R.id.news_detail_go_to_comment_btn);
		Intent request = started(detail, GDAddCommentActivity.class);
		GDAddCommentActivity add = build(GDAddCommentActivity.class, request);
		AppDriver.type(add, R.id.add_comment_edittext, "白茶三年是药");
		// Picks a share target on the comment screen; the result intent is expected to carry it as
		// share_action 3.
		add.findViewById(R.id.share_to_wechat).performClick();
		AppDriver.click(add, R.id.submit_comment_btn);
		AppDriver.idleUntil("comment posted", add::isFinishing);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_comment_success), AppDriver.lastToast());
		assertEquals(3, shadowOf(add).getResultIntent().getIntExtra("share_action", -1));
		// Hands the comment screen's result back to the detail screen by hand, which is what makes
		// it raise its count and reload the list.
		shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// The first comment returned by the server is taken as the one just posted.
		GDComment posted = comments(0, "n2").get(0);
		// Comments are stored Base64-encoded, so the content is decoded before it is compared with
		// the typed text.
		assertEquals("白茶三年是药", AppUtils.decodeBase64(posted.getContent()));
		assertEquals(count + 1, detail.news.getCommentsCount());
		assertEquals(String.valueOf(count + 1), AppDriver.text(detail, R.id.news_detail_comment_num));
		// The first row after the headers must be the new comment, so new comments are expected at
		// the top of the list.
		assertEquals(posted.getCommentId(), ((GDComment) detail.commentList.getItemAtPosition(
				detail.commentList.getHeaderViewsCount())).getCommentId());

		// A row view is built from the adapter at that position, giving a real reply button to
		// click without laying out the list.
		View row = detail.commentList.getAdapter().getView(detail.commentList.getHeaderViewsCount(), null,
				detail.commentList);
		row.findViewById(R.id.comment_reply).performClick();
		GDAddCommentActivity reply = build(GDAddCommentActivity.class, started(detail, GDAddCommentActivity.class));
		// The reply screen's hint is expected to name the author of the comment being answered.
		assertTrue(reply.commentEdit.getHint().toString().contains(posted.getCreatorName()));
		AppDriver.type(reply, R.id.add_comment_edittext, "同意");
		AppDriver.click(reply, R.id.submit_comment_btn);
		AppDriver.idleUntil("reply posted", reply::isFinishing);
		GDComment answer = comments(0, "n2").get(0);
		// The reply is linked to the comment it answers through replyTo, and the detail count
		// rises by 2 in all.
		assertEquals(posted.getCommentId(), answer.getReplyTo());
		assertEquals(count + 2, detail.news.getCommentsCount());
	}

	/** J25: a grid image opens the previewer on that image; it pages through all; a tap closes it */
	@Test
	public void j25ImagePreviewer() throws Exception {
		GDTeaSuitDetailActivity detail = AppDriver.start(GDTeaSuitDetailActivity.class, extra("table_model", suit("s1")));
		ViewGroup grid = (ViewGroup) header(detail.commentListView).findViewById(R.id.tea_table_detail_grid);
		// Tapping the second image, index 1, should open the previewer on that same page.
		grid.getChildAt(1).performClick();
		GDImagePreviewerActivity previewer = AppDriver.nextOf(detail, GDImagePreviewerActivity.class);
		assertEquals(1, previewer.viewPager.getCurrentItem());
		assertEquals(2, previewer.viewPager.getAdapter().getCount());
		previewer.viewPager.setCurrentItem(0);
		// Half a second of idle time lets the pager settle after the page change before it is
		// checked.
		AppDriver.idle(500);
		assertEquals(0, previewer.viewPager.getCurrentItem());
		// A tap on the page view closes the previewer.
		previewer.viewPager.getChildAt(0).performClick();
		assertTrue(previewer.isFinishing());
	}

	/** J22: hot news that open their article; news and suits, then activities, searched and opened */
	@Test
	public void j22Search() throws Exception {
		GDSearchActivity search = AppDriver.start(GDSearchActivity.class);
		// Hot news load in the background; the layout turning visible marks that they have
		// arrived.
		AppDriver.idleUntil("hot news", () -> search.hotNewsLayout.getVisibility() == View.VISIBLE);
		List<GDNews> hot = ServiceApi.getHotNews(ServiceApi.createRequestConfig(2)).getNewsList();
		// The screen's list should show exactly the server's hot news, one row each.
		assertEquals(hot.size(), rows(search.hotNewsListView));
		tapRow(search.hotNewsListView, 0);
		assertEquals(hot.get(0).getId(), ((GDNews) started(search, GDNewsDetailActivity.class)
				.getSerializableExtra("news_model")).getId());

		// The expected answer is fetched first with the keyword Base64-encoded, the same form the
		// screen sends.
		GDSearchNewsResponse found = ServiceApi.searchNews(AppUtils.encodeBase64("龙井"),
				ServiceApi.createRequestConfig(2));
		AppDriver.type(search, R.id.search_input, "龙井");
		AppDriver.click(search, R.id.search_btn);
		AppDriver.idleUntil("results", () -> search.resultListView.getVisibility() == View.VISIBLE);
		// Showing results hides the hot news layout.
		assertEquals(View.GONE, search.hotNewsLayout.getVisibility());
		// There is one result row per entry of types, which mixes news and suits in one list.
		assertEquals(found.getTypes().size(), rows(search.resultListView));
		// indexOf gives the row of the first suit, which should open the first entry of the suite
		// list.
		int suitRow = found.getTypes().indexOf("suite");
		tapRow(search.resultListView, suitRow);
		assertEquals(found.getSuiteList().get(0).getId(), ((GDSuit) started(search, GDTeaSuitDetailActivity.class)
				.getSerializableExtra("table_model")).getId());

		List<GDActivity> activities = ServiceApi.searchActivities(AppUtils.encodeBase64("龙井"),
				ServiceApi.createRequestConfig(2)).getActivities();
		// Switches to the activity tab by its title; the search is then sent with the keyboard's
		// search action instead of the button.
		tab(search, R.string.search_tab_activity);
		AppDriver.type(search, R.id.search_input, "龙井");
		((TextView) search.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.idleUntil("activities", () -> rows(search.resultListView) == activities.size());
		tapRow(search.resultListView, 0);
		assertEquals(activities.get(0).getId(), ((GDActivity) started(search, GDTeaActivityDetailActivity.class)
				.getSerializableExtra("activity_model")).getId());
	}

	/** J23: a suit with a photo from the album and one from the camera, created and shown in its tab */
	@Test
	public void j23CreateSuit() throws Exception {
		// Categories go into the CategoryManager before the main screen starts, so its pager gets
		// one page per category.
		CategoryManager.getInstance().setCategories(ServiceApi.getCategories(
				ServiceApi.createRequestConfig(2)).getCategories());
		GDMainScreenActivity main = AppDriver.start(GDMainScreenActivity.class);
		int suitTab = 0;
		// Finds the first category of type 1, the one this test treats as the suit tab; if none
		// exists, get() runs past the end and throws.
		while (CategoryManager.getInstance().getCategories().get(suitTab).getType() != 1) {
			suitTab++;
		}
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(suitTab);
		// The fragment is reached through its static instance, so the wait covers both its
		// creation and its view.
		AppDriver.idleUntil("suit tab", () -> GDTeaSuitFragment.getInstance() != null
				&& GDTeaSuitFragment.getInstance().getView() != null);
		View tab = GDTeaSuitFragment.getInstance().getView();
		tab.findViewById(R.id.upload_tea_table_btn).performClick();
		GDCreateTeaSuitActivity create = build(GDCreateTeaSuitActivity.class, started(main, GDCreateTeaSuitActivity.class));
		AppDriver.type(create, R.id.upload_tea_table_name, "竹影茶席");
		AppDriver.type(create, R.id.upload_tea_table_des, "竹帘半卷");
		AppDriver.type(create, R.id.upload_tea_table_tools_des, "竹茶则");

		// One photo goes into the device's store first, so the album has a folder with a photo in
		// it.
		String photo = photo("Camera", "bamboo.jpg");
		pickFromSheet(create, 1);
		Intent albumRequest = started(create, GDPhotoAlbumActivity.class);
		GDPhotoAlbumActivity album = build(GDPhotoAlbumActivity.class, albumRequest);
		// Row 0 is the only folder here, Camera, and opens the photo picker for it.
		tapRow((ListView) album.findViewById(R.id.listView1), 0);
		Intent selectRequest = started(album, GDPhotoSelectActivity.class);
		GDPhotoSelectActivity select = build(GDPhotoSelectActivity.class, selectRequest);
		toggle(select, 0);
		AppDriver.click(select, R.id.ok_button);
		// Results are passed back in reverse order of starting: picker to album, then album to
		// create screen.
		shadowOf(album).receiveResult(selectRequest, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertTrue(album.isFinishing());
		shadowOf(create).receiveResult(albumRequest, Activity.RESULT_OK, shadowOf(album).getResultIntent());

		pickFromSheet(create, 0);
		// The camera intent is read directly because it is known by its action, not by a component
		// class that started() could match.
		Intent camera = shadowOf(create).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The fake camera returns a small bitmap in the "data" extra, as a thumbnail capture does.
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data",
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The album photo stays first in the list and the camera photo is added after it, making
		// two.
		assertEquals(photo, create.photoList.get(0));
		assertEquals(2, create.photoList.size());

		AppDriver.click(create, R.id.upload_tea_table_submit);
		// Submitting asks for confirmation in a dialog, and the suit is only sent once it is
		// confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		AppDriver.idleUntil("suit created", create::isFinishing);
		GDSuit created = suit(create.suit.getId());
		assertEquals("竹影茶席", created.getName());
		assertEquals(2, created.imagesArray().length);
		assertEquals("竹帘半卷", AppUtils.decodeBase64(created.getDescription()));
		// The location is stored as the province and city joined by one space.
		assertEquals(LocationSettings.province() + " " + LocationSettings.city(), created.getLocation());
		ListView list = (ListView) tab.findViewById(R.id.tea_table_lv);
		// The new suit is expected as the first row of the suit tab's list.
		tapRow(list, 0);
		assertEquals(create.suit.getId(), ((GDSuit) started(main, GDTeaSuitDetailActivity.class)
				.getSerializableExtra("table_model")).getId());
	}

	/** J24: the album lists its folders; the picker returns the chosen photos; a chosen photo reopens it */
	@Test
	public void j24PhotoAlbumAndPicker() throws Exception {
		// Two photos in Camera and one in Screenshots give two album folders, Camera with 2
		// photos.
		photo("Camera", "a.jpg");
		String b = photo("Camera", "b.jpg");
		photo("Screenshots", "c.jpg");
		GDCreateTeaSuitActivity create = AppDriver.start(GDCreateTeaSuitActivity.class);
		pickFromSheet(create, 1);
		Intent albumRequest = started(create, GDPhotoAlbumActivity.class);
		// With no photos yet, the create screen lets the album pick up to 4.
		assertEquals(4, albumRequest.getIntExtra("select_max_size", 0));
		GDPhotoAlbumActivity album = build(GDPhotoAlbumActivity.class, albumRequest);
		ListView folders = (ListView) album.findViewById(R.id.listView1);
		assertEquals(2, folders.getAdapter().getCount());
		View camera = folders.getAdapter().getView(0, null, folders);
		assertEquals("Camera", text(camera, R.id.filename_textview));
		assertTrue(text(camera, R.id.filecount_textview).startsWith("2"));

		tapRow(folders, 0);
		Intent selectRequest = started(album, GDPhotoSelectActivity.class);
		GDPhotoSelectActivity select = build(GDPhotoSelectActivity.class, selectRequest);
		assertEquals(2, ((GridView) select.findViewById(R.id.myGrid)).getAdapter().getCount());
		toggle(select, 0);
		toggle(select, 1);
		// After two toggles, the button text is the finish string formatted with 2 chosen of 4.
		assertEquals(String.format(select.getString(R.string.photo_select_finish), 2, 4),
				AppDriver.text(select, R.id.ok_button));
		// Toggling photo 0 again clears it, so only b stays chosen.
		toggle(select, 0);
		AppDriver.click(select, R.id.ok_button);
		shadowOf(album).receiveResult(selectRequest, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		shadowOf(create).receiveResult(albumRequest, Activity.RESULT_OK, shadowOf(album).getResultIntent());
		assertEquals(Arrays.asList(b), create.photoList);

		ViewGroup photos = (ViewGroup) ((ViewGroup) create.findViewById(R.id.upload_tea_table_photo_layout)).getChildAt(0);
		// The photo row holds the one chosen photo plus the camera tile.
		assertEquals(2, photos.getChildCount());
		photos.getChildAt(0).performClick();
		Intent reopen = started(create, GDPhotoSelectActivity.class);
		assertEquals(Arrays.asList(b), reopen.getSerializableExtra("showing_list"));
		// Opened from a chosen photo, the picker shows that list and lets only 1 be chosen.
		assertEquals(1, reopen.getIntExtra("select_max_size", 0));
	}

	// ------------------------------------------------------------------ helpers

	static Intent extra(String key, Serializable value) {
		return new Intent().putExtra(key, value);
	}

	/**
	 * Posts a comment straight to the server; callers pass target type 0 with news ids and 1 with
	 * suit ids, and content already in Base64. The empty replyTo makes it a top-level comment.
	 */
	static void post(int targetType, String id, String base64) throws Exception {
		GDComment c = new GDComment();
		c.setTargetType(targetType);
		c.setTargetId(id);
		c.setContent(base64);
		c.setReplyTo("");
		assertTrue(ServiceApi.addComment(c, ServiceApi.createRequestConfig(4)).isResultOK());
	}

	/** pops the screens the activity started up to one of that class, and gives its intent */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent;
		// Each getNextStartedActivity call removes the intent from the queue, so intents skipped
		// on the way are gone for later checks.
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
		assertTrue(screen.getSimpleName() + " not started", intent != null);
		return intent;
	}

	static <T extends Activity> T build(Class<T> screen, Intent intent) {
		// setup() runs the screen through create, start, resume and visible, so its views and
		// listeners exist when it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** the first header the screen added to the list (after the XListView's own refresh row) */
	static View header(ListView list) {
		return list.getAdapter().getView(1, null, list);
	}

	static void tapRow(ListView list, int row) {
		// The header rows are skipped, so row 0 is the first data row; the position is also passed
		// as the row id.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static void tab(GDSearchActivity search, int title) {
		ViewGroup segments = (ViewGroup) search.findViewById(R.id.search_segment);
		// Clicks every segment whose text equals the title, without stopping at the first match.
		for (int i = 0; i < segments.getChildCount(); i++) {
			View v = segments.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(search.getString(title))) {
				v.performClick();
			}
		}
	}

	/** taps the camera tile of the create screen's photo row, then the sheet item (0 camera, 1 album) */
	static void pickFromSheet(GDCreateTeaSuitActivity create, int item) {
		ViewGroup photos = (ViewGroup) ((ViewGroup) create.findViewById(R.id.upload_tea_table_photo_layout)).getChildAt(0);
		// The camera tile is the last child of the photo row, after any photos already chosen.
		photos.getChildAt(photos.getChildCount() - 1).performClick();
		// The sheet items are found by id 101 plus the item index, so item 1 clicks id 102.
		ShadowDialog.getLatestDialog().findViewById(101 + item).performClick();
	}

	/** taps the toggle of a photo in the picker's grid */
	static void toggle(GDPhotoSelectActivity select, int position) {
		GridView grid = (GridView) select.findViewById(R.id.myGrid);
		// A grid child is used when it is laid out; otherwise a cell is built from the adapter, so
		// positions past the visible cells can still be toggled.
		View cell = grid.getChildCount() > position ? grid.getChildAt(position)
				: grid.getAdapter().getView(position, null, grid);
		cell.findViewById(R.id.toggle_button).performClick();
	}

	/** a photo saved into the device's MediaStore (DCIM/folder/name) as a camera app does; its path */
	static String photo(String folder, String name) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		// The relative path places the file under DCIM/folder, and the album uses that folder name
		// as the folder row's title.
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder + "/");
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		// A 16 by 16 JPEG is written, so the row points to a real, readable image file.
		try (OutputStream out = resolver.openOutputStream(uri)) {
			Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The DATA column gives the file path, the form the photo lists compare against.
		try (Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			assertTrue(c.moveToFirst());
			return c.getString(0);
		}
	}

	static List<String> ids(List<? extends GDBaseModel> models) {
		List<String> ids = new ArrayList<String>();
		for (GDBaseModel m : models) {
			// Anything that is not a GDNews is cast to GDSuit, so lists of other model types throw
			// here.
			ids.add(m instanceof GDNews ? ((GDNews) m).getId() : ((GDSuit) m).getId());
		}
		return ids;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static GDNews news(String id) throws Exception {
		// Goes through every category and its first 100 news, so each call sees current server
		// values such as the like count.
		for (GDCategory category : ServiceApi.getCategories(ServiceApi.createRequestConfig(2)).getCategories()) {
			for (GDNews n : ServiceApi.getNews(category.getId(), 0, 100, ServiceApi.createRequestConfig(2))
					.getNews()) {
				if (n.getId().equals(id)) {
					return n;
				}
			}
		}
		// Failing with an AssertionError makes a missing id a plain test failure.
		throw new AssertionError("no news " + id);
	}

	static GDSuit suit(String id) throws Exception {
		// Only the first 100 suits are searched.
		for (GDSuit s : ServiceApi.getTeaTableList(0, 100, ServiceApi.createRequestConfig(2)).getSuites()) {
			if (s.getId().equals(id)) {
				return s;
			}
		}
		throw new AssertionError("no suit " + id);
	}

	static List<GDComment> comments(int targetType, String id) throws Exception {
		// Fetches up to 100 comments for the target in the order the server returns them; the
		// tests expect the newest first.
		return ServiceApi.getCommentList(0, targetType, id, false, 0, 100,
				ServiceApi.createRequestConfig(2)).getComments();
	}

	/** the rows of a list's own adapter, without its header and footer rows */
	static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Without headers or footers, getAdapter returns the list's own adapter, which is counted
		// as it is.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount()
				: a.getCount();
	}

	/** the list's first footer: the load-more row of an XListView */
	static View footer(ListView list) {
		// The first position after the headers and the data rows; with 1 header and 10 rows, that
		// is position 11.
		return list.getAdapter().getView(list.getHeaderViewsCount() + rows(list), null, list);
	}

	static void swipe(View view, float fromX, float toX) {
		// All events run along the vertical middle, with event times 0, 10, 20 and 30 ms, so the
		// move reads as one steady drag.
		float y = view.getHeight() / 2f;
		// Down, two moves and up go in that order, first to the midpoint and then to the end, as a
		// finger would make them.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
