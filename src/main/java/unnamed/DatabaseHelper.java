/*
 * Keeps the favourite wallpapers in one SQLite table in the file wallpaper.db. onCreate builds the
 * table the first time the database is opened. The other methods look up, insert and delete rows
 * by wall_id, and getAll returns every row of a named table as a cursor that the caller must
 * close.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved (favourite) wallpapers. WALLTABLE's columns are the row id, the wallpaper's id, its
 * image link and its tags, in that order.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "wallpaper.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE WALLTABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, wall_id TEXT, wall_image TEXT, wall_tags TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavorite(String wallId) {
        // Any number of matching rows counts as saved, and the cursor is closed before the result
        // is returned.
        Cursor cursor = getReadableDatabase().query("WALLTABLE", null, "wall_id = ?", new String[]{wallId}, null, null, null);
        boolean saved = cursor.getCount() > 0;
        cursor.close();
        return saved;
    }

    public void addFavorite(String wallId, String image, String tags) {
        ContentValues values = new ContentValues();
        values.put("wall_id", wallId);
        values.put("wall_image", image);
        values.put("wall_tags", tags);
        // Inserts without checking for an existing row, so calling this twice with one id stores
        // two rows; removeFavorite then deletes both.
        getWritableDatabase().insert("WALLTABLE", null, values);
    }

    public void removeFavorite(String wallId) {
        getWritableDatabase().delete("WALLTABLE", "wall_id = ?", new String[]{wallId});
    }

    public Cursor getAll(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }
}
