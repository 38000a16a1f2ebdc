/*
 * Base SQLite helper that defines a single records table of videos, with an auto-increment _id and
 * four required text columns. Subclasses choose the file name and version, query with COLUMNS, and
 * close cursors through closeCursor.
 */
package com.lenovo.yidian.client.cinema.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseRecordDatabaseHelper extends SQLiteOpenHelper
{
	  /**
	   * Order matters because readers fetch values by position: index 1 is video_id, and so on
	   * through index 4, poster_url.
	   */
	  protected static final String[] COLUMNS = { "_id", "video_id", "video_name",
		    "adlet_url",  "poster_url" };

		  public BaseRecordDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		  {
		    super(context, name, factory, version);
		  }

		  protected void closeCursor(Cursor c)
		  {
		    if (c != null)
		      c.close();
		  }

		  public void onCreate(SQLiteDatabase db)
		  {
			  Log.v("anyshare","sqllite data base is created.....");
		    db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT NOT NULL, video_name TEXT NOT NULL, adlet_url TEXT NOT NULL, poster_url TEXT NOT NULL );");

		  }

		  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		  {
		    // Any version change drops the table with all its rows and rebuilds it empty.
		    db.execSQL("DROP TABLE IF EXISTS records");
		    onCreate(db);
		  }
}
