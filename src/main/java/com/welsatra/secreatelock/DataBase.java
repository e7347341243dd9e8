/*
 * Opens applock.db at version 1 with one table of auto-numbered rows, each holding a package name
 * and an integer flag. open() must be called before fetch, insert or delete, since those use the
 * db field it sets. Where clauses are passed as raw SQL text with no bound arguments.
 */
package com.welsatra.secreatelock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: table getapppackage holds the packages ticked in MainActivity12.
 */
public class DataBase extends SQLiteOpenHelper {

	SQLiteDatabase db;

	public DataBase(Context context) {
		super(context, "applock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE getapppackage (" + DataBaseField.packageid + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DataBaseField.packagename + " TEXT, " + DataBaseField.flag + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with all its rows before recreating it empty.
		db.execSQL("DROP TABLE IF EXISTS getapppackage");
		onCreate(db);
	}

	public DataBase open() {
		db = getWritableDatabase();
		return this;
	}

	public Cursor fetchAll(String table) {
		return db.query(table, null, null, null, null, null, null);
	}

	public Cursor fetch(String table, String where) {
		return db.query(table, null, where, null, null, null, null);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if the insert failed.
		return db.insert(table, null, values);
	}

	public int delete(String table, String where) {
		return db.delete(table, where, null);
	}
}
