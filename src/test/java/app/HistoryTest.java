/*
 * Robolectric tests of the history panel that write rows straight into the visited_pages table,
 * open the panel from the bottom bar, then check the listing order, title search, delete-all, the
 * empty state, opening a row and each item of a row's menu. Each test gets its own MainActivity
 * from the field initializer. open() is the only step that fills the history field, so searchFor
 * and rowMenu work only after it. yes() confirms whichever AlertDialog was shown last, so it must
 * follow the click that raised that dialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.history.HistoryDatabase;
import app.history.HistoryFragment;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends TestSupport {

    /**
     * JUnit makes a new instance for each test method, so this initializer builds and resumes a
     * separate activity for every test.
     */
    MainActivity activity = main(new Intent());
    /**
     * Null until open() sets it, so the helpers that read it must run after open().
     */
    HistoryFragment history;

    /**
     * Inserts through a new HistoryDatabase's handle rather than through the app's screens, so the
     * panel must be opened afterwards to read the rows. The time strings share one fixed-width
     * layout, so their text order matches their time order.
     */
    void visited(String title, String link, String time) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("link", link);
        values.put("time", time);
        new HistoryDatabase(activity).database.insert("visited_pages", null, values);
    }

    /**
     * The rows go in with the newest second and the oldest last, so a listing in time order cannot
     * come from insertion order alone.
     */
    ViewGroup open() {
        visited("Cat videos", "https://cats.example", "2026-01-02 10:00:00");
        visited("Dog videos", "https://dogs.example", "2026-01-03 09:00:00");
        visited("Old cat clip", "https://old.example", "2025-12-31 23:59:59");
        withText(activity.bottomNav, "History").performClick();
        // Draining the main looper runs the panel switch and the list's posted layout pass, so the
        // rows exist before they are read.
        idle();
        history = (HistoryFragment) activity.fragmentManager.b("History");
        // With one item per line, each row is a direct child of the list, so getChildAt(i) is item
        // i and getChildCount() is the number shown.
        return activity.findViewById(R.id.rvHistoryList);
    }

    static String title(ViewGroup rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.row_history_title)).getText().toString();
    }

    void searchFor(String text) {
        history.searchText.setText(text);
        shadowOf(activity).setCurrentFocus(history.searchText);
        history.rootView.findViewById(R.id.historySearchIcon).performClick();
        idle();
    }

    void yes() {
        // Throws a NullPointerException if no AlertDialog has been shown; idle() then lets the
        // confirmed action's posted work finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // picks an item of the first row's menu
    void rowMenu(ViewGroup rows, int item) {
        rows.getChildAt(0).findViewById(R.id.row_history_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the item looked up by id, instead of
        // clicking a shown menu; assertTrue requires the listener to report the item as handled.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
        idle();
    }

    @Test
    public void pagesAreListedNewestFirstAndSearchedByTitle() {
        ViewGroup rows = open();
        // Newest first: the dog page has the latest time, and the old clip, with the earliest,
        // comes last.
        assertEquals("Dog videos", title(rows, 0));
        assertEquals("Cat videos", title(rows, 1));
        assertEquals("Old cat clip", title(rows, 2));

        // Both titles containing "cat" match, although one starts with a capital, while "Dog
        // videos" drops out, leaving 2 rows still in time order.
        searchFor("cat");
        assertEquals(2, rows.getChildCount());
        assertEquals("Cat videos", title(rows, 0));
        assertEquals(View.VISIBLE, history.rootView.findViewById(R.id.history_search_cancel).getVisibility());

        history.rootView.findViewById(R.id.history_search_cancel).performClick();
        idle();
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void deleteAllEmptiesTheHistoryAndShowsTheEmptyState() {
        open();
        history.rootView.findViewById(R.id.btn_delete_history).performClick();
        yes();
        // The emptied state is checked three ways: in the fragment's list, in the visible views
        // and by a count of the table itself.
        assertTrue(history.items.isEmpty());
        assertEquals(View.VISIBLE, history.rootView.findViewById(R.id.llNoHistory).getVisibility());
        // INVISIBLE rather than GONE, so the hidden search bar still keeps its space.
        assertEquals(View.INVISIBLE, history.rootView.findViewById(R.id.historySearchBar).getVisibility());
        // A new helper does the count, so this proves the rows were deleted and not only hidden
        // from the list.
        Cursor rows = new HistoryDatabase(activity).database.rawQuery("SELECT COUNT(*) FROM visited_pages", null);
        rows.moveToNext();
        assertEquals(0, rows.getInt(0));
        rows.close();
    }

    @Test
    public void withNoHistoryTheEmptyStateShows() {
        // Nothing is inserted here, so the table is empty when the panel first loads.
        withText(activity.bottomNav, "History").performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoHistory).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llShowHistory).getVisibility());
    }

    @Test
    public void aRowOpensItsPage() {
        ViewGroup rows = open();
        // Row 0 is the newest page, so its link is the one loaded.
        rows.getChildAt(0).performClick();
        assertEquals("https://dogs.example", lastLoaded(activity));
        // the page is now what Back goes to first
        assertEquals(activity.browserFragment.foundVideos.get(0), VDApp.instance.backCallback);
    }

    @Test
    public void theRowMenuOpensCopiesBookmarksAndDeletes() {
        ViewGroup rows = open();
        // Every rowMenu call acts on row 0, the newest page, so open, copy and bookmark all use
        // its link.
        rowMenu(rows, R.id.history_open);
        assertEquals("https://dogs.example", lastLoaded(activity));

        rowMenu(rows, R.id.history_copy);
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://dogs.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        rowMenu(rows, R.id.add_bookmark);
        assertEquals("bookmark added..", ShadowToast.getTextOfLatestToast());
        // firstBookmark returns type, title and link in that order, so index 1 is the title and
        // index 2 the link.
        String[] bookmark = firstBookmark(activity);
        assertEquals("Dog videos", bookmark[1]);
        assertEquals("https://dogs.example", bookmark[2]);

        rows.getChildAt(0).findViewById(R.id.row_history_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // An item added at run time has none of the ids the listener knows, so the listener
        // returns false and leaves it unhandled.
        assertFalse(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().add("Other")));

        // Deleting asks for confirmation first. After yes(), the next page moves up to row 0 and a
        // query for the deleted link finds nothing.
        rowMenu(rows, R.id.history_delete);
        yes();
        assertEquals(2, rows.getChildCount());
        assertEquals("Cat videos", title(rows, 0));
        Cursor left = new HistoryDatabase(activity).database.query("visited_pages", new String[]{"link"}, "link = ?", new String[]{"https://dogs.example"}, null, null, null);
        assertFalse(left.moveToNext());
        left.close();
    }
}
