/*
 * Hosts the browser and switches between it and the downloads and history screens, driven by the
 * bottom navigation bar, the back key and the toolbar buttons. onCreate builds the layout and a
 * BrowserController tagged "BM", which the other methods reach through browserFragment. Downloads
 * and History are added into main_content under their tags, and each show method removes the other
 * one first. Back handling and the home button share VDApp.instance.backCallback, and permission
 * results are forwarded to the PermissionRequester that registered itself last.
 */
package com.ixvofen.all.video.downloader;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.e;
import b.b.o.f;
import b.b.p.p0;
import b.l.a.j;
import b.l.a.k;
import b.l.a.r;

import app.ads.ExitDialog;
import app.history.HistoryFragment;
import app.media.downloads.DownloadsFragment;
import app.ui.MenuItemListener;
import app.ui.NavigationListener;
import app.ui.SearchTextWatcher;
import app.ui.SiteAdapter;
import app.videos.found.BrowserController;
import app.videos.found.FoundVideo;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.Iterator;
import java.util.Objects;

/**
 * The main activity handles all parent fragments after booting the app and has a home view, too.
 */
public class MainActivity extends e implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Held so that the tag lookups and transactions below use the same object that m() returned in
     * onCreate.
     */
    public j fragmentManager;

    public BrowserController browserFragment;

    /**
     * Set by the PermissionRequester constructor, so the requester created last receives the
     * results forwarded in onRequestPermissionsResult.
     */
    public b.h.c.a_2.a_3 permissionRequester;

    public EditText searchBar;

    public ImageView clearButton;

    public ImageView searchButton;

    public ImageView popupButton;

    public DrawerLayout drawer;

    public NavigationView navigationView;

    public BottomNavigationView bottomNav;

    public BottomNavigationView.b_2 bottomNavListener = new BottomNavigationView.b_2() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // Home removes both Downloads and History before showing the browser, and keeps
                // the found-video list hidden; item ids other than these three return false.
                case R.id.navigation_home:
                    hideDownloads();
                    hideHistory();
                    browserFragment.showBrowser();
                    browserFragment.hideVideoList();
                    return true;
                case R.id.navigation_downloads:
                    showDownloads(MainActivity.this);
                    return true;
                case R.id.navigation_history:
                    showHistory(MainActivity.this);
                    return true;
            }
            return false;
        }
    };

    public Uri launchUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // onStart loads this URI once. onStart also runs on every return to the foreground, so it
        // is cleared after the load to keep the page the user went on to.
        launchUri = getIntent().getData();

        fragmentManager = m();
        browserFragment = (BrowserController) m().b("BM");
        // A new BrowserController is created and added only when b("BM") gives null, so one
        // already found under that tag is reused and not added a second time.
        if (browserFragment == null) {
            browserFragment = new BrowserController();
            r transaction = new b.l.a.a_2((k) fragmentManager);
            // op 1 adds the fragment
            transaction.d(0, browserFragment, "BM", 1);
            transaction.c();
        }

        drawer = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));

        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        // A null tint list makes the bottom bar draw its icons in their own colours instead of a
        // tint.
        bottomNav.setItemIconTintList(null);

        clearButton = findViewById(R.id.btn_search_cancel);
        clearButton.setOnClickListener(this);

        searchButton = findViewById(R.id.btn_search);
        searchBar = findViewById(R.id.et_search_bar);

        SearchTextWatcher searchWatcher = new SearchTextWatcher(this);
        searchBar.addTextChangedListener(searchWatcher);
        searchBar.setOnEditorActionListener(this);

        searchButton.setOnClickListener(this);

        ImageView homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);

        popupButton = findViewById(R.id.IvPopup);
        popupButton.setOnClickListener(this);

        RecyclerView siteList = findViewById(R.id.rvVideoSitesList);
        // Sites are laid out three per row, and SiteAdapter receives this activity.
        siteList.setLayoutManager(new GridLayoutManager(this, 3));
        SiteAdapter siteAdapter = new SiteAdapter(this);
        siteList.setAdapter(siteAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (launchUri != null) {
            browserFragment.loadUrl(launchUri.toString());
            launchUri = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in a fixed order, and only the first tagged fragment found is handled.
        // For Downloads, History and Whatsapp the bottom bar is reset to home, while Settings
        // makes the bottom bar visible again instead.
        if (fragmentManager.b("Downloads") != null) {
            VDApp.instance.backCallback.handleBack();
            browserFragment.showBrowser();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
        else if (fragmentManager.b("History") != null) {
            VDApp.instance.backCallback.handleBack();
            browserFragment.showBrowser();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
        else if (fragmentManager.b("Whatsapp") != null) {
            VDApp.instance.backCallback.handleBack();
            browserFragment.showBrowser();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
        else if (fragmentManager.b("Settings") != null) {
            VDApp.instance.backCallback.handleBack();
            browserFragment.showBrowser();
            bottomNav.setVisibility(View.VISIBLE);
        }
        else {
            // With no tagged screen open, a set backCallback takes the key first. The
            // non-cancelable exit dialog appears only when backCallback is null, which the home
            // button arranges by clearing it.
            BackCallback backCallback = VDApp.instance.backCallback;
            if (backCallback != null) {
                backCallback.handleBack();
            }
            else {
                Dialog exitDialog = new ExitDialog(this);
                exitDialog.setCancelable(false);
                exitDialog.show();
            }
        }
    }

    /**
     * Does nothing when no fragment is found under "Downloads", so it can be called
     * unconditionally, as the home item and showHistory do.
     */
    public final void hideDownloads() {
        Fragment fragment = fragmentManager.b("Downloads");
        if (fragment != null) {
            // Remove the downloads fragment
            r transaction = new b.l.a.a_2((k) fragmentManager);
            transaction.e(fragment);
            transaction.c();
        }
    }

    /**
     * Hides History first, then adds a new DownloadsFragment into main_content only when none is
     * present under its tag, so repeated taps do not stack copies.
     */
    public static void showDownloads(MainActivity self) {
        // remove history
        self.hideHistory();

        // check if fragment Downloads is there
        if (self.fragmentManager.b("Downloads") == null) {
            self.browserFragment.hideBrowser();
            self.browserFragment.hideVideoList();
            r transaction = new b.l.a.a_2((k) self.fragmentManager);
            transaction.d(R.id.main_content, new DownloadsFragment(), "Downloads", 1);
            transaction.c();
        }
    }

    /**
     * Same as hideDownloads, for the "History" tag.
     */
    public final void hideHistory() {
        Fragment fragment = fragmentManager.b("History");
        if (fragment != null) {
            // Remove the history fragment
            r transaction = new b.l.a.a_2((k) fragmentManager);
            transaction.e(fragment);
            transaction.c();
        }
    }

    /**
     * Same order as showDownloads with the roles swapped: Downloads is removed before a
     * HistoryFragment is added under "History".
     */
    public static void showHistory(MainActivity self) {
        // remove Downloads
        self.hideDownloads();

        // check if fragment History is there
        if (self.fragmentManager.b("History") == null) {
            self.browserFragment.hideBrowser();
            self.browserFragment.hideVideoList();
            r transaction = new b.l.a.a_2((k) self.fragmentManager);
            transaction.d(R.id.main_content, new HistoryFragment(), "History", 1);
            transaction.c();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_search_cancel:
                searchBar.getText().clear();
                break;
            case R.id.btn_search:
                String query = searchBar.getText().toString();
                if (Patterns.WEB_URL.matcher(query).matches()) {
                    if (!query.startsWith("http")) query = "http://" + query;
                } else {
                    query = "https://google.com/search?q=" + Uri.encode(query);
                }
                browserFragment.loadUrl(query);
                break;
            case R.id.btn_home:
                searchBar.getText().clear();
                // close every open found video fragment
                if (browserFragment.foundVideos.size() > 0) {
                    // Each FoundVideo fragment is removed through browserFragment.s when that is
                    // not null, and the iterator empties foundVideos either way, so the list is
                    // cleared even when no fragment could be removed.
                    Iterator<FoundVideo> iterator = browserFragment.foundVideos.iterator();
                    while (iterator.hasNext()) {
                        FoundVideo foundVideo = iterator.next();
                        k manager = browserFragment.s;
                        if (manager != null) {
                            r transaction = new b.l.a.a_2(manager);
                            transaction.e(foundVideo);
                            transaction.c();
                        }
                        iterator.remove();
                    }
                }
                // Throws NullPointerException when the browser has no video list.
                Objects.requireNonNull(browserFragment.getVideoList());
                // Clearing backCallback means the next back press with no tagged screen open shows
                // the exit dialog.
                VDApp.instance.backCallback = null;
                break;
            case R.id.IvPopup:
                // The popup is anchored to popupButton, its menu is filled from
                // toolbar_popup_menu, and its clicks go to MenuItemListener. If c.f() returns
                // false, the result is an IllegalStateException instead of a shown menu.
                p0 popupMenu = new p0(this, popupButton);
                new f(popupMenu.a).inflate(R.menu.toolbar_popup_menu, popupMenu.b_4);
                popupMenu.d = new MenuItemListener(this);
                // show the popup, which needs its anchor view
                if (!popupMenu.c.f()) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the GO action loads a page, and the query becomes an address or a search URL the
        // same way as with the search button.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String query = searchBar.getText().toString();
            if (Patterns.WEB_URL.matcher(query).matches()) {
                if (!query.startsWith("http")) query = "http://" + query;
            } else {
                query = "https://google.com/search?q=" + Uri.encode(query);
            }
            browserFragment.loadUrl(query);
        }
        // Returning false leaves the event unconsumed, so the default handling of the action still
        // runs.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The result goes to the superclass first and then to the last registered requester, which
        // sorts it into granted, denied or permanently denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stored in VDApp.instance.backCallback. onBackPressed calls handleBack on it before restoring
     * the browser for a tagged screen, or on its own when no tagged screen is open.
     */
    public interface BackCallback {
        void handleBack();
    }
}
