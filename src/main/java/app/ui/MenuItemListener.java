/*
 * Handles clicks on MainActivity's menu items. Showing bookmarks only shows a toast. Adding a
 * bookmark writes the title and URL of the newest found video's page to the bookmark database.
 */
package app.ui;

import android.content.ContentValues;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import b.b.p.p0;

import app.bookmarks.BookmarkDatabase;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;

public class MenuItemListener implements p0.b_2 {

    public final MainActivity activity;

    public MenuItemListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both listed ids return true, marking the click as handled; any other id returns false.
        switch (item.getItemId()) {
            case R.id.action_show_bookmarks:
                Toast.makeText(this.activity, " show Bookmarks", Toast.LENGTH_SHORT).show();

                return true;
            case R.id.action_add_bookmark:
                // Adds the open page as a "link" bookmark, like History's add_bookmark.
                if (!activity.browserFragment.foundVideos.isEmpty()) {
                    // This takes the WebView of the last entry in foundVideos. With no entries
                    // nothing is saved and no toast appears, but the click is still reported as
                    // handled.
                    WebView page = activity.browserFragment.foundVideos.get(activity.browserFragment.foundVideos.size() - 1).webView;
                    // A new BookmarkDatabase is built on each click, and its database and
                    // tableName fields are used directly for the insert.
                    BookmarkDatabase bookmarks = new BookmarkDatabase(activity);
                    ContentValues values = new ContentValues();
                    values.put("type", "link");
                    values.put("title", page.getTitle());
                    values.put("link", page.getUrl());
                    // The row has three columns: type, title and link.
                    bookmarks.database.insert(bookmarks.tableName, null, values);
                    Toast.makeText(this.activity, "bookmark added..", Toast.LENGTH_SHORT).show();
                }
                return true;
        }

        return false;
    }

}
