/*
 * Shows the visited_pages history as a list, newest first, and lets the user search it by title,
 * delete one entry or all of them, open a link in the browser, copy it, or bookmark it. The view
 * is built once: that first build opens the history and bookmark databases, loads every row into
 * items and wires all listeners. The items field is the state that the adapter, search and delete
 * handlers share. Search replaces it with a new list, while deletes change both the table and the
 * list in place, then call into the adapter and updateEmptyState. handleBack hands control back to
 * the browser.
 */
package app.history;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.o.f;
import b.b.p.p0;

import b.l.a.r;

import app.bookmarks.BookmarkDatabase;
import app.ui.ActivityFragment;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HistoryFragment  extends ActivityFragment implements MainActivity.BackCallback {
    /**
     * Cached after the first build; once it is non-null, C skips all setup and returns it
     * unchanged.
     */
    public View rootView;

    /**
     * Rows currently shown, in the order of the last query; the adapter reads this field on every
     * call, so search can swap in a new list and the delete handlers can mutate it in place.
     */
    public List<HistoryItem> items;


    public EditText searchText;
    public RecyclerView historyList;
    /**
     * Opened during the first build; every query and delete in this class goes through its single
     * writable handle.
     */
    public HistoryDatabase database;
    /**
     * Target of the add-bookmark action, which inserts rows into its tableName.
     */
    public BookmarkDatabase bookmarks;

    @Override
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a0(true);
        // The view, databases and listeners are set up only once; later calls return the cached
        // rootView without reloading rows from the table.
        if(rootView == null) {
            Objects.requireNonNull(getMainActivity());
            // Registers this fragment as VDApp's backCallback, which handleBack below serves; any
            // later registration replaces it.
            VDApp.instance.backCallback = this;

            bookmarks = new BookmarkDatabase(l());

            rootView = inflater.inflate(R.layout.history, container, false);
            searchText = rootView.findViewById(R.id.historySearchText);
            ImageView searchButton = rootView.findViewById(R.id.historySearchIcon);
            historyList = rootView.findViewById(R.id.rvHistoryList);
            ImageView deleteButton = rootView.findViewById(R.id.btn_delete_history);

            database = new HistoryDatabase(g());

            // The time column is TEXT, so DESC sorts by string comparison; this matches
            // chronological order only when all stored values share one fixed-width format.
            Cursor c = database.database.query("visited_pages", new String[]{"title", "link"}, null, null, null, null, "time DESC");

            // Filled as a local and published to the field only after the cursor is drained and
            // closed.
            List<HistoryItem> items = new ArrayList<>();
            while (c.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.title = c.getString(c.getColumnIndex("title"));
                item.link = c.getString(c.getColumnIndex("link"));

                items.add(item);
            }

            c.close();
            this.items = items;

            // The adapter holds no list of its own and reads items on each call, which is why
            // search can swap the field.
            historyList.setAdapter(new HistoryAdapter());
            historyList.setLayoutManager(new LinearLayoutManager(g()));

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCancelable(false) stops back or an outside tap from dismissing the
                    // dialog, so only YES or NO closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(l());
                    builder.setMessage("Are you sure you want to delete all history?");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Empties the table first, then clears the same list object
                                    // the adapter reads, so both agree; updateEmptyState then
                                    // shows the no-history panel.
                                    database.database.execSQL("DELETE FROM visited_pages");
                                    HistoryFragment.this.items.clear();
                                    Objects.requireNonNull(historyList.getAdapter()).a.b();
                                    updateEmptyState();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(
                            "NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // search is static and takes the fragment as an argument, so each inner
                    // listener passes HistoryFragment.this explicitly.
                    search(HistoryFragment.this);
                }
            });

            ImageView cancelButton = rootView.findViewById(R.id.history_search_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text makes the LIKE pattern "%%", which matches every non-null
                    // title, so this search brings back the full history.
                    searchText.getText().clear();
                    search(HistoryFragment.this);
                }
            });

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The cancel icon shows only when the text holds a non-whitespace character;
                    // for example "  " trims to length 0 and hides it.
                    cancelButton.setVisibility(s.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            searchText.addTextChangedListener(textWatcher);


            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    search(HistoryFragment.this);
                    // Any editor action, including key events, triggers a search; returning false
                    // leaves the event unconsumed so the widget's default handling still runs.
                    return false;
                }
            });

            // Sets panel visibility for the rows just loaded, so an empty table shows the
            // no-history panel from the start.
            updateEmptyState();
        }

        return rootView;
    }

    @Override
    public void handleBack() {
        // Always switches to the browser view; the transaction built from s runs only when s is
        // non-null.
        getMainActivity().browserFragment.showBrowser();
        if (s != null) {
            r transaction = new b.l.a.a_2(s);
            transaction.e(this);
            transaction.c();
        }
    }

    /**
     * Binds items to rows; a() returns items.size() and f reads items by position, always through
     * the outer field, so it follows whichever list is current.
     */
    public class HistoryAdapter extends RecyclerView.g {
        public HistoryAdapter(){

        }

        @Override
        public int a() {
            return items.size();
        }

        @Override
        public void f(RecyclerView.d0 holder, int position) {
            // The cast holds because g below creates only HistoryViewHolder instances.
            HistoryViewHolder row = (HistoryViewHolder) holder;

            HistoryItem item = items.get(position);

            row.titleView.setText(item.title);
            row.subtitleView.setText(item.link);
        }

        @Override
        public RecyclerView.d0 g(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(HistoryFragment.this.g());
            // attachToRoot is false, so the row takes its layout parameters from parent while the
            // RecyclerView attaches it itself.
            return new HistoryViewHolder(inflater.inflate(R.layout.history_item, parent, false));
        }

        public class HistoryViewHolder extends RecyclerView.d0 {
            public TextView titleView;
            public TextView subtitleView;

            public HistoryViewHolder(View v){
                super(v);

                titleView = v.findViewById(R.id.row_history_title);
                subtitleView = v.findViewById(R.id.row_history_subtitle);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap shows the browser and loads the link of the item at index e()
                        // in the current items list.
                        getMainActivity().browserFragment.showBrowser();
                        getMainActivity().browserFragment.loadUrl(items.get(e()).link);
                    }
                });

                v.findViewById(R.id.row_history_menu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Create a popup menu
                        p0 popup = new p0(Objects.requireNonNull(HistoryFragment.this.g()), view);

                        new f(popup.a).inflate(R.menu.history_menu, popup.b_4);

                        popup.d = new p0.b_2() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Each handled id returns true; any other id falls through to
                                // return false.
                                switch (menuItem.getItemId()) {
                                    case R.id.history_delete:
                                        // Like delete-all, this confirmation can't be dismissed by
                                        // back or an outside tap, and it uses the row view's
                                        // context.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                        builder.setMessage("Are you sure you want you delete this item?");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(
                                                "YES",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The delete matches on link, so every stored visit
                                                        // with this item's link leaves the table.
                                                        database.database.delete("visited_pages", "link = ?", new String[]{items.get(e()).link});
                                                        items.remove(e());
                                                        HistoryAdapter.this.e(e());
                                                        updateEmptyState();
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton(
                                                "NO",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        return true;
                                    case R.id.history_open:
                                        getMainActivity().browserFragment.showBrowser();
                                        getMainActivity().browserFragment.loadUrl(items.get(e()).link);
                                        return true;
                                    case R.id.history_copy:
                                        // The toast appears before the clip is written; the clip
                                        // carries the row's link as plain text under the label
                                        // Copied URL.
                                        Toast.makeText(HistoryFragment.this.g(), HistoryFragment.this.u(R.string.copy_msg), Toast.LENGTH_SHORT).show();
                                        ClipboardManager clipboard = (ClipboardManager) HistoryFragment.this.g().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Copied URL", items.get(e()).link);
                                        clipboard.setPrimaryClip(clip);
                                        return true;
                                    case R.id.add_bookmark:
                                        HistoryItem item = items.get(e());
                                        // The bookmark row gets type "link" plus the history
                                        // item's title and link.
                                        ContentValues values = new ContentValues();
                                        values.put("type", "link");
                                        values.put("title", item.title);
                                        values.put("link", item.link);
                                        bookmarks.database.insert(bookmarks.tableName, null, values);
                                        Toast.makeText(HistoryFragment.this.g(), "bookmark added..", Toast.LENGTH_SHORT).show();
                                        return true;
                                }
                                return false;
                            }
                        };

                        // Show the popup; it needs an anchor view
                        if (!popup.c.f()) {
                            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                        }
                    }
                });
            }
        }
    }

    /**
     * With no items it shows the no-history panel and hides the search bar and list as INVISIBLE,
     * which keeps their layout space; otherwise the reverse. search never calls this, so a search
     * that finds nothing still leaves the search bar visible for the user to clear.
     */
    public final void updateEmptyState() {
        if (items.isEmpty()) {
            rootView.findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.historySearchBar).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.llShowHistory).setVisibility(View.INVISIBLE);
        } else {
            rootView.findViewById(R.id.llNoHistory).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.historySearchBar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llShowHistory).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard, reruns the history query with the search text as a title substring,
     * and replaces items with the result.
     */
    public static void search(HistoryFragment historyFragment) {

        // Nothing happens, neither the query nor the keyboard hiding, unless a view currently has
        // focus.
        if (Objects.requireNonNull(historyFragment.g()).getCurrentFocus() != null) {
            IBinder windowToken = Objects.requireNonNull(historyFragment.g().getCurrentFocus()).getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) historyFragment.g().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }

            // The text is bound as a parameter, but % and _ typed by the user still act as LIKE
            // wildcards (for example "a_c" matches "abc"), and SQLite's default LIKE ignores ASCII
            // case.
            Cursor cursor = historyFragment.database.database.query("visited_pages", new String[]{"title", "link"}, "title LIKE ?", new String[]{"%" + historyFragment.searchText.getText().toString() + "%"}, null, null, "time DESC");

            List<HistoryItem> items = new ArrayList<>();
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                item.link = cursor.getString(cursor.getColumnIndex("link"));

                items.add(item);
            }

            cursor.close();
            // Assigns a new list rather than mutating the old one; the adapter sees it because it
            // reads the field on each call.
            historyFragment.items = items;

            Objects.requireNonNull(historyFragment.historyList.getAdapter()).a.b();
        }
    }
}
