package com.norveren.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDCategory;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存数据库：分类、每个分类的资讯、茶具和茶会的最近一页，打开页面时先显示这些数据。
 * Each row keeps the model as Gson JSON, with its id and its place in the list.
 */
public class ActivityDao extends SQLiteOpenHelper {

	private static final String DB_NAME = "tea_cache.db";

	private static final int DB_VERSION = 1;

	private static final String TABLE_CATEGORY = "category";

	private static final String TABLE_NEWS = "news";

	private static final String TABLE_SUIT = "suit";

	private static final String TABLE_ACTIVITY = "activity";

	private static ActivityDao instance;

	private final Gson gson = new Gson();

	private final Context context;

	private ActivityDao(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * One database per application instance.
	 */
	public static synchronized ActivityDao getInstance() {
		if (instance == null || instance.context != GDTeaApplication.getInstance()) {
			if (instance != null) {
				instance.close();
			}
			instance = new ActivityDao(GDTeaApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (position INTEGER, id TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_NEWS + " (category_id TEXT, position INTEGER, id TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_SUIT + " (position INTEGER, id TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_ACTIVITY + " (position INTEGER, id TEXT, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUIT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY);
		onCreate(db);
	}

	/////////////////// categories ///////////////////

	public synchronized void saveCategories(List<GDCategory> categories) {
		replaceRows(TABLE_CATEGORY, null, null, categories);
	}

	public synchronized List<GDCategory> getCategories() {
		return readRows(TABLE_CATEGORY, null, null, GDCategory.class);
	}

	/////////////////// news ///////////////////

	/**
	 * Replaces the cached news of one category with the given list.
	 */
	public synchronized void saveNews(List<GDNews> news, String categoryId) {
		replaceRows(TABLE_NEWS, "category_id = ?", categoryId, news);
	}

	public synchronized List<GDNews> getNewsByCategory(String categoryId) {
		return readRows(TABLE_NEWS, "category_id = ?", categoryId, GDNews.class);
	}

	/**
	 * Updates the cached copy of this news item (matched by id) in every category holding it.
	 */
	public synchronized void save(GDNews news) {
		updateRow(TABLE_NEWS, news.getId(), news);
	}

	/////////////////// suits ///////////////////

	public synchronized void saveSuites(List<GDSuit> suits) {
		replaceRows(TABLE_SUIT, null, null, suits);
	}

	public synchronized List<GDSuit> getSuits() {
		return readRows(TABLE_SUIT, null, null, GDSuit.class);
	}

	/**
	 * Updates the cached copy of this suit, matched by id.
	 */
	public synchronized void save(GDSuit suit) {
		updateRow(TABLE_SUIT, suit.getId(), suit);
	}

	/////////////////// activities ///////////////////

	public synchronized void saveActivities(List<GDActivity> activities) {
		replaceRows(TABLE_ACTIVITY, null, null, activities);
	}

	public synchronized List<GDActivity> getActivities() {
		return readRows(TABLE_ACTIVITY, null, null, GDActivity.class);
	}

	/**
	 * Updates the cached copy of this activity, matched by id.
	 */
	public synchronized void save(GDActivity activity) {
		updateRow(TABLE_ACTIVITY, activity.getId(), activity);
	}

	public synchronized void saveActivity(GDActivity activity) {
		save(activity);
	}

	/////////////////// rows ///////////////////

	/**
	 * Deletes the rows of the table (or of one category) and writes the list in its order.
	 */
	private void replaceRows(String table, String where, String whereArg, List<?> items) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(table, where, where == null ? null : new String[] { whereArg });

			if (items != null) {
				int position = 0;
				for (Object item : items) {
					ContentValues values = new ContentValues();
					if (where != null) {
						values.put("category_id", whereArg);
					}
					values.put("position", position++);
					values.put("id", idOf(item));
					values.put("json", gson.toJson(item));
					db.insert(table, null, values);
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reads the rows in list order into a new list, never null.
	 */
	private <T> List<T> readRows(String table, String where, String whereArg, Class<T> type) {
		List<T> items = new ArrayList<T>();
		Cursor cursor = getReadableDatabase().query(table, new String[] { "json" }, where,
				where == null ? null : new String[] { whereArg }, null, null, "position ASC");
		try {
			while (cursor.moveToNext()) {
				items.add(gson.fromJson(cursor.getString(0), type));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * Rewrites the cached rows with this id; an item not cached is left out.
	 */
	private void updateRow(String table, String id, Object item) {
		ContentValues values = new ContentValues();
		values.put("json", gson.toJson(item));
		getWritableDatabase().update(table, values, "id = ?", new String[] { id });
	}

	private static String idOf(Object item) {
		if (item instanceof GDCategory) {
			return ((GDCategory) item).getId();
		} else if (item instanceof GDNews) {
			return ((GDNews) item).getId();
		} else if (item instanceof GDSuit) {
			return ((GDSuit) item).getId();
		} else if (item instanceof GDActivity) {
			return ((GDActivity) item).getId();
		}
		return null;
	}
}
