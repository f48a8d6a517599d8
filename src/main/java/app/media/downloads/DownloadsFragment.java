/*
 * Shows one scrolling list with queued downloads first, then completed files. When its view is
 * created, it claims the app's back callback and reads both stores and the download folder once,
 * so the rows are a snapshot taken at that moment. DownloadsAdapter maps each position onto one of
 * the two lists. Completed rows take their thumbnail from the loader's cache or, on a miss, from a
 * ThumbnailTask tied to that row's image view.
 */
package app.media.downloads;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.l.a.r;

import app.media.DownloadItem;
import app.media.ThumbnailLoader;
import app.storage.CompletedStore;
import app.storage.DownloadStore;
import app.support.ItemSpacingDecoration;
import app.ui.ActivityFragment;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;
import com.ixvofen.all.video.downloader.download_feature.DownloadManager;

import java.io.File;
import java.util.List;

/**
 * Lists the queued downloads, then the completed files with their thumbnails. It takes back
 * presses while it is open.
 */
public class DownloadsFragment extends ActivityFragment implements MainActivity.BackCallback {
    public View rootView;
    public List<DownloadItem> queued;
    public List<String> completed;
    public File folder;
    public ThumbnailLoader thumbnails = new ThumbnailLoader();

    @Override
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first so back presses reach handleBack for as long as the panel is open;
        // DownloadTest checks that a back press then removes the fragment tagged Downloads.
        VDApp.instance.backCallback = this;
        queued = DownloadStore.load(g()).downloads;
        completed = CompletedStore.load(g()).completedNames;
        // This is the same folder DownloadManager writes into, so a completed name joined to it
        // gives the file's real path.
        folder = DownloadManager.prepare();

        rootView = inflater.inflate(R.layout.downloads, container, false);
        RecyclerView list = rootView.findViewById(R.id.rvDownloads);
        list.setLayoutManager(new LinearLayoutManager(g()));
        list.addItemDecoration(new ItemSpacingDecoration(g(), RecyclerView.VERTICAL, g().getApplicationContext()));
        list.setAdapter(new DownloadsAdapter());
        return rootView;
    }

    @Override
    public void handleBack() {
        // With s null the press is ignored here and the panel stays.
        if (s != null) {
            r transaction = new b.l.a.a_2(s);
            transaction.e(this);
            transaction.c();
        }
    }

    public class DownloadsAdapter extends RecyclerView.g {

        @Override
        public int a() {
            // Rows are queued then completed. With 1 queued and 1 completed the count is 2:
            // position 0 is the queued item, and position 1 is completed index 0.
            return queued.size() + completed.size();
        }

        @Override
        public RecyclerView.d0 g(ViewGroup parent, int viewType) {
            return new RecyclerView.d0(LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_item, parent, false));
        }

        @Override
        public void f(RecyclerView.d0 holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.downloadName);
            TextView status = holder.itemView.findViewById(R.id.downloadStatus);
            ImageView thumbnail = holder.itemView.findViewById(R.id.downloadThumbnail);
            if (position < queued.size()) {
                DownloadItem item = queued.get(position);
                // Queued items keep name and type apart, so fileName later with type mp4 shows as
                // later.mp4.
                name.setText(item.fileName + "." + item.type);
                status.setText("Queued");
            } else {
                String fileName = completed.get(position - queued.size());
                String path = new File(folder, fileName).getPath();
                name.setText(fileName);
                status.setText("Completed");
                // The tag tells the thumbnail task which row it is for.
                thumbnail.setTag(path);
                // The cache is keyed by the full path, the same string the tag holds.
                Bitmap cached = thumbnails.bitmapCache.get(path);
                if (cached != null) {
                    thumbnail.setImageBitmap(cached);
                } else {
                    thumbnails.new ThumbnailTask(thumbnail, path).execute(path);
                }
            }
        }
    }
}
