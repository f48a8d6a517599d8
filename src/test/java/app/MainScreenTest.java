/*
 * Robolectric tests of the main screen: the site tiles, the search bar and its clear button, the
 * home and Back buttons, the bookmark popup, the bottom bar's panels, the exit dialog with its ad,
 * and opening the app from a VIEW link. Each test gets a fresh MainActivity from the field
 * initializer. search() and tap() drive it as a user would, and loads are checked with
 * lastLoaded(), which reads the URL last loaded into the newest window. Dialogs are read as the
 * latest one Robolectric recorded, so null there means Back showed none.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import app.ads.ExitDialog;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {

    MainActivity activity = main(new Intent());

    /**
     * No idle() follows: the tests read the loaded URL right after, so the load happens within the
     * click.
     */
    void search(String text) {
        activity.searchBar.setText(text);
        activity.searchButton.performClick();
    }

    void tap(String text) {
        // Searches the whole window, so the first view in child order with exactly this text is
        // clicked; idle() then finishes the posted panel changes.
        withText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    @Test
    public void aSiteTilePutsItsUrlInTheBarAndOpensIt() {
        ViewGroup sites = activity.findViewById(R.id.rvVideoSitesList);
        // five tiles, three a row
        assertEquals(2, sites.getChildCount());
        // Traced through the stub list: a new row starts when i % 3 == 0, at items 0 and 3, so
        // five tiles give 2 rows holding 3 and 2.
        assertEquals(3, ((ViewGroup) sites.getChildAt(0)).getChildCount());

        ((View) withText(sites, "Vimeo").getParent()).performClick();
        // The label is found by its text and its parent, the tile, is clicked; the tile's URL goes
        // both into the bar and into the browser.
        assertEquals("https://vimeo.com/watch", activity.searchBar.getText().toString());
        assertEquals("https://vimeo.com/watch", lastLoaded(activity));
    }

    @Test
    public void theSearchBarOpensLinksAsTypedAndSearchesOtherText() {
        search("example.com/videos");
        assertEquals("http://example.com/videos", lastLoaded(activity));
        search("https://example.org");
        assertEquals("https://example.org", lastLoaded(activity));
        // one window takes every load
        assertEquals(1, activity.browserFragment.foundVideos.size());

        activity.searchBar.setText("funny cats");
        // The keyboard's GO action runs the same search. Text with a space is not taken as a link,
        // so it becomes a search query with the space encoded: "funny cats" gives
        // "q=funny%20cats".
        activity.searchBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://google.com/search?q=funny%20cats", lastLoaded(activity));
    }

    @Test
    public void theClearButtonShowsForTextAndClearsIt() {
        // Blank text counts as no text, so three spaces keep the clear button GONE.
        activity.searchBar.setText("   ");
        assertEquals(View.GONE, activity.clearButton.getVisibility());
        activity.searchBar.setText("cats");
        assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
        // Clearing empties the bar, and the emptied text hides the button again.
        activity.clearButton.performClick();
        assertEquals("", activity.searchBar.getText().toString());
        assertEquals(View.GONE, activity.clearButton.getVisibility());
    }

    @Test
    public void homeClosesThePagesAndTheNextBackAsksToExit() {
        search("example.com");
        ViewGroup content = activity.findViewById(R.id.main_content);
        // An open page adds one child to main_content: two children here against one at home.
        assertEquals(2, content.getChildCount());

        // Home clears the bar, drops every window and removes the page view, so the Back after it
        // has nothing to close and shows the exit dialog.
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals("", activity.searchBar.getText().toString());
        assertTrue(activity.browserFragment.foundVideos.isEmpty());
        assertEquals(1, content.getChildCount());

        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
    }

    @Test
    public void backClosesAnOpenPage() {
        search("example.com");
        // With a page open, Back closes the page instead of showing a dialog, so getLatestDialog()
        // stays null.
        activity.onBackPressed();
        assertTrue(activity.browserFragment.foundVideos.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePopupShowsBookmarksAndAddsTheOpenPage() {
        search("example.com");
        activity.popupButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_show_bookmarks)));
        // The toast text is compared exactly, leading space included.
        assertEquals(" show Bookmarks", ShadowToast.getTextOfLatestToast());

        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.action_add_bookmark)));
        assertEquals("bookmark added..", ShadowToast.getTextOfLatestToast());
        String[] bookmark = firstBookmark(activity);
        assertEquals("link", bookmark[0]);
        assertEquals("http://example.com", bookmark[2]);

        // an item the listener doesn't know is left unhandled
        assertFalse(listener.onMenuItemClick(popup.getMenu().add("Other")));
    }

    @Test
    public void theBottomBarSwitchesPanelsAndBackClosesThem() {
        tap("Downloads");
        // Opening one panel removes the other, so only the tapped panel's fragment is found.
        assertNotNull(activity.fragmentManager.b("Downloads"));
        tap("History");
        assertNull(activity.fragmentManager.b("Downloads"));
        assertNotNull(activity.fragmentManager.b("History"));

        // Back closes the open panel and reselects Home rather than asking to exit.
        activity.onBackPressed();
        assertNull(activity.fragmentManager.b("History"));
        assertTrue(withText(activity.bottomNav, "Home").isSelected());
        assertNull(ShadowDialog.getLatestDialog());

        tap("Downloads");
        // Home removes an open panel too.
        tap("Home");
        assertNull(activity.fragmentManager.b("Downloads"));
    }

    @Test
    public void theExitDialogShowsAnAdAndItsButtonsStayOrLeave() {
        activity.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // The ad reaches the container through posted work, so the main looper is drained before
        // the count.
        idle();
        assertEquals(1, dialog.adContainer.getChildCount());

        // Cancel dismisses the dialog and keeps the activity running; Exit in the next dialog
        // finishes the activity.
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).exitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theExitDialogShowsNoAdWhenTheStatusIsNotTrue() {
        // commit() writes synchronously, so the status is already "false" when Back builds the
        // dialog, which then leaves nativeAd null.
        activity.getSharedPreferences("MY_PREFERENCES", 0).edit().putString("video_downloader_native_ad_status", "false").commit();
        activity.onBackPressed();
        idle();
        assertNull(((ExitDialog) ShadowDialog.getLatestDialog()).nativeAd);
    }

    @Test
    public void aViewLinkOpensTheAppOnThatPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/clip"));
        // setPackage limits resolution to this app, so the check shows that the manifest sends
        // VIEW links to MainActivity.
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        // setup() takes the activity through to resumed with the VIEW intent, and the intent's URL
        // is loaded.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, view).setup();
        MainActivity opened = controller.get();
        assertEquals("https://example.com/clip", lastLoaded(opened));

        // coming back to the app keeps the page the user went on to
        opened.browserFragment.loadUrl("https://example.org/");
        // A full stop and restart with the same intent must not load the intent's URL again over
        // the page the user moved on to.
        controller.pause().stop().restart().start().resume();
        assertEquals("https://example.org/", lastLoaded(opened));
    }
}
