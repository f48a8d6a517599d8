/*
 * Opens history.db at schema version 1 and keeps one writable handle, taken in the constructor;
 * when the database is first created it makes the visited_pages table with text columns title,
 * link and time.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);

        database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
