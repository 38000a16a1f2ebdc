/*
 * Stores pushed video entries in the records table of pushVideo.db at schema version 2, and
 * converts between MediaContent objects and rows. toValues and readContent are the two mappings,
 * and each covers the item key, title, adlet URL and poster URL. Every read or write opens the
 * database on its own call, and read methods close their cursor in a finally block even when the
 * query fails.
 */
package com.lenovo.yidian.client.cinema.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lenovo.yidian.client.cinema.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class PushVideoDatabase extends BaseRecordDatabaseHelper
{
	
	  public PushVideoDatabase(Context context)
	  {
	    super(context, "pushVideo.db", null, 2);
	  }

	  private ContentValues toValues(MediaContent record)
	  {
	    ContentValues cv = new ContentValues();
	    cv.put("video_id", record.getItem_pk());
	    cv.put("video_name", record.getTitle());
	    cv.put("adlet_url", record.getAdlet_url());
	    cv.put("poster_url", record.getPoster_url());
	    
	   
	    return cv;
	  }

	  /**
	   * Reads by column position, so the query must list COLUMNS in order. The stored video_id
	   * text is turned back into an integer, so a non-numeric value throws NumberFormatException.
	   */
	  private MediaContent readContent(Cursor c)
	  {
		   long id = c.getLong(0);
		    String video_id = c.getString(1);
		    String video_name = c.getString(2);
		    String adlet_url = c.getString(3);
		    String poster_url = c.getString(4);
		    
		    MediaContent media=new MediaContent();
		    media.setTitle(video_name);
		    media.setItem_pk(Integer.valueOf(video_id));
		    media.setAdlet_url(adlet_url);
		    media.setPoster_url(poster_url);
		 
			return media;
	  }

	  public MediaContent findByVideoId(String video_id)
	  {
		  // When no row matches, the caller gets this empty MediaContent rather than null. With
		  // several matches only the first row is read.
		  MediaContent result=new MediaContent();

		  Cursor cursor = null;
		  try
		  {
			  SQLiteDatabase db = getReadableDatabase();
		      cursor = db.query("records", COLUMNS, "video_id = ?", new String[] { video_id }, null, null, null);

		      if (cursor.moveToFirst()) {
		          result = readContent(cursor);
		     }
		   }
		  finally
		   {
		       closeCursor(cursor);
		   }
		   return result;
	  }

	  public List<MediaContent> findAll()
	  {
		  List<MediaContent> result = new ArrayList<MediaContent>();

		  Cursor cursor = null;
		  try
		  {
		    SQLiteDatabase db = getReadableDatabase();

		    // Gives newest rows first: SQLite column names ignore case, so this sorts by
		    // descending _id.
		    cursor = db.query("records", COLUMNS, null, null, null, null, "_ID desc");
		    while (cursor.moveToNext())
		      result.add(readContent(cursor));
		  }
		  finally
		  {
		    closeCursor(cursor);
		  }
		  return result;
	  }

	  public void save(MediaContent record)
	  {
	    SQLiteDatabase sd = getWritableDatabase();
	    ContentValues values = toValues(record);
	    try {
	    	// A failed insert, such as a null title breaking a NOT NULL column, is only logged,
	    	// and the caller cannot tell it happened.
	    	sd.insertOrThrow("records", null, values);  
		} catch (Exception e) {
			Log.e("anyshare", "insertRecord... exception" + e.getMessage());
		}
	  }
	  
	  public void clearAll(){
		  SQLiteDatabase sd = getWritableDatabase();
		  // Deletes every row but keeps the table, so AUTOINCREMENT ids keep rising after a clear.
		  sd.delete("records", null, null);
	  }
	 }
