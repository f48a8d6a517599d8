/*
 * Keeps bookmarks in bookmarks.db, schema version 1, as a table of type, title and link text
 * columns. The constructor opens the file writable at once, which runs onCreate on the first open,
 * so the public database field is usable as soon as the object exists.
 */
package app.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Bookmarked pages, opened the same way as the history database.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public String tableName = "bookmarks";

    public BookmarkDatabase(Context context) {
        super(context, "bookmarks.db", null, 1);

        database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type is "link" for a bookmarked page.
        db.execSQL("CREATE TABLE bookmarks (type TEXT, title TEXT, link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
