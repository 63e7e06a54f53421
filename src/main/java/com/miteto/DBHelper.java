/*
 * Builds a SQLite catalogue from a CSV asset the first time the database is created, then answers
 * list and search queries from it as ImageData objects. SQLiteOpenHelper calls onCreate once,
 * which makes the entry table and loads every CSV row into it. open must run before any query,
 * because the private query helper reads the db field that open sets. Every public list method
 * goes through that helper with one WHERE clause and one argument, and results always come back in
 * id order.
 */
package com.miteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miteto.data.ImageData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's own catalogue database, built on first open from assets/catalogue.csv. Each entry has
 * the id of the category that holds it as its parent, 0 for the root categories.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "catalogue.db";
	private static final String CATALOGUE = "catalogue.csv";

	/**
	 * Kept so that onCreate, which gets only the database, can reach the assets.
	 */
	private Context context;
	private SQLiteDatabase db = null;

	public DBHelper(Context _context) {
		super(_context, DB_NAME, null, 1);
		context = _context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The parent column links an entry to the category that holds it. The category column
		// holds 1 for a category and 0 for an item, and ImageData.isCategory passes it on.
		database.execSQL("CREATE TABLE entry (id INTEGER PRIMARY KEY, parent INTEGER NOT NULL, "
				+ "name TEXT NOT NULL, category INTEGER NOT NULL, picture TEXT)");
		try {
			// The asset is decoded as UTF-8 so that names outside ASCII load as written.
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CATALOGUE), "UTF-8"));
			try {
				// The first line names the columns.
				reader.readLine();
				String line;
				while ((line = reader.readLine()) != null) {
					// Blank lines are skipped, such as a trailing newline at the end of the file,
					// because parsing them would fail in Integer.parseInt.
					if (line.trim().equals(""))
						continue;
					// The limit of -1 keeps trailing empty fields. For example, "5,1,Birds,1,"
					// gives five fields with the last one "", so fields[4] exists for an entry
					// that has no picture.
					String[] fields = line.split(",", -1);
					ContentValues values = new ContentValues();
					values.put("id", Integer.parseInt(fields[0].trim()));
					values.put("parent", Integer.parseInt(fields[1].trim()));
					values.put("name", fields[2].trim());
					values.put("category", Integer.parseInt(fields[3].trim()));
					// An empty picture field is stored as "", not as NULL.
					values.put("picture", fields[4].trim());
					// A duplicate id breaks the primary key and makes this throw, which stops the
					// load.
					database.insertOrThrow("entry", null, values);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so opening the
			// database fails.
			throw new RuntimeException("Cannot read " + CATALOGUE, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getReadableDatabase();
	}

	public ArrayList<ImageData> getCategoryList() {
		// Root categories are stored with parent 0.
		return getItemList(0);
	}

	public ArrayList<ImageData> getItemList(int catId) {
		return query("parent = ?", String.valueOf(catId));
	}

	/**
	 * Entries anywhere in the catalogue whose name contains the text.
	 */
	public ArrayList<ImageData> getSearchList(String text) {
		// The text goes inside % wildcards, so a match can fall anywhere in the name. Any % or _
		// inside the text also acts as a wildcard.
		return query("name LIKE ?", "%" + text + "%");
	}

	private ArrayList<ImageData> query(String where, String arg) {
		ArrayList<ImageData> list = new ArrayList<ImageData>();
		// The column order matches the ImageData constructor arguments, so the entry's own id ends
		// up as catId.
		Cursor cursor = db.query("entry", new String[] { "name", "picture", "category", "id" },
				where, new String[] { arg }, null, null, "id");
		try {
			while (cursor.moveToNext())
				list.add(new ImageData(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
		} finally {
			cursor.close();
		}
		return list;
	}
}
