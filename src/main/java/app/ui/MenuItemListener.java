package app.ui;

import android.view.MenuItem;
import android.widget.Toast;

import b.b.p.p0;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;

public class MenuItemListener implements p0.b_2 {

    public final MainActivity activity;

    public MenuItemListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both listed ids return true, marking the click as handled.
        switch (item.getItemId()) {
            case R.id.action_show_bookmarks:
                // The toast is shown with the activity as its context.
                Toast.makeText(this.activity, " show Bookmarks", Toast.LENGTH_SHORT).show();

                return true;
            case R.id.action_add_bookmark:

                return true;
        }

        return onMenuItemClick(item);
    }

}
