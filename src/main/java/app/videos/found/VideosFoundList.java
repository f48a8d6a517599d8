/*
 * Keeps a synchronized list of found videos and shows it in a RecyclerView through the inner
 * VideoAdapter, whose rows offer rename, download and play buttons. Renaming writes the new name
 * back into the list entry. Downloading first asks for the storage permission, then copies the
 * entry into a DownloadItem, prepends and saves it in the DownloadStore, and starts the download
 * service with the item's fields as intent extras. The row is then removed, and the found-videos
 * window is updated and hidden. Playing and downloading cast this object to VideosFoundPanel to
 * reach its VideoWindow.
 */
package app.videos.found;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.DownloadItem;
import app.support.PermissionRequester;
import app.storage.DownloadStore;
import app.support.RenameDialog;

import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;
import com.ixvofen.all.video.downloader.download_feature.DownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses whose rows can be played or downloaded must be VideosFoundPanel, or the casts in
 * onClick and startDownload throw ClassCastException.
 */
public abstract class VideosFoundList{

    public RecyclerView recyclerView;
    public Activity activity;

    /**
     * The adapter reads this list for its count and row data, so any change to it must be followed
     * by an adapter notification.
     */
    public List<FoundVideo> videos;

    public static class FoundVideo{
        /**
         * size holds a whole number of bytes as text, because onBindViewHolder parses it with
         * Long.parseLong; null shows a blank size.
         */
        public String name,url,size,type,page,website;
        public boolean chunked = false;
    }

    public VideosFoundList(Activity activity, RecyclerView recyclerView){
        this.activity = activity;

        this.recyclerView = recyclerView;
        this.recyclerView.setAdapter(new VideoAdapter());
        // The layout manager scrolls vertically and is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL,false));
        this.recyclerView.setHasFixedSize(true);

        // The list is created only after the adapter is attached.
        this.videos = Collections.synchronizedList(new ArrayList<FoundVideo>());
    }


    public class VideoAdapter extends RecyclerView.Adapter<VideosFoundList.VideoAdapter.VideoViewHolder>{

        /**
         * Set to -1 after each download.
         */
        public int position;

        @Override
        public VideosFoundList.VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            LayoutInflater inflater = LayoutInflater.from(VideosFoundList.this.activity);
            // Passing parent with attachToRoot false gives the row layout params from the
            // RecyclerView without adding it, since the RecyclerView adds rows itself.
            return new VideosFoundList.VideoAdapter.VideoViewHolder(inflater.inflate(R.layout.videos_found_item,parent,false));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView sizeView, nameView;
            public ImageView playButton, downloadButton, renameButton;

            /**
             * The holder is the click listener for all three buttons, and onClick tells them apart
             * by view identity.
             */
            public VideoViewHolder(View v){
                super(v);

                sizeView = v.findViewById(R.id.videoFoundSize);
                nameView = v.findViewById(R.id.videoFoundName);

                playButton = v.findViewById(R.id.videoFoundPlay);
                playButton.setOnClickListener(this);
                downloadButton = v.findViewById(R.id.videoFoundDownload);
                downloadButton.setOnClickListener(this);
                renameButton = v.findViewById(R.id.videoFoundRename);
                renameButton.setOnClickListener(this);
            }

            @Override
            @SuppressLint("ObsoleteSdkInt")
            public void onClick(View v) {
                if(v == itemView.findViewById(R.id.videoFoundRename)){
                    // The dialog opens prefilled with the row's current name; it is only
                    // constructed here, and no show call is made.
                    new RenameDialog(foundList().activity, nameView.getText().toString()) {
                        @Override
                        public void onNameEntered(String text){
                            // The index comes from e() when the name is entered, not when the
                            // dialog opened.
                            adapter().foundList().videos.get(VideoViewHolder.this.e()).name = text;
                            // refresh the renamed row
                            adapter().d(VideoViewHolder.this.e());
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {}
                    };
                }
                else if(v == downloadButton){
                    // startDownload runs only on grant. A permanent denial shows the same toast as
                    // an ordinary denial.
                    new PermissionRequester(foundList().activity) {
                        @Override
                        public void onPermissionGranted(){
                            startDownload();
                        }

                        @Override
                        public void showRationale(){
                            // The rationale path passes the requester's own activity, permissions
                            // and requestCode straight on.
                            b.h.c.a_2.l(activity, permissions, requestCode);
                        }

                        @Override
                        public void onPermissionDenied(){
                            Toast.makeText(activity, "Saving videos needs the storage permission", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onPermissionDeniedPermanently(){
                            onPermissionDenied();
                        }
                    }.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
                }
                else if(v == playButton){
                    // The url is given to the panel's VideoView without any download, after the
                    // player layout is made visible.
                    FoundVideo data = VideosFoundList.this.videos.get(e());
                    VideosFoundPanel panel = (VideosFoundPanel) foundList();
                    VideoWindow window = panel.videoWindow;
                    window.videoPlayerLayout.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(data.url);
                    Log.d("debug", data.url);
                    window.videoView.setVideoURI(uri);
                    window.videoView.start();
                }
            }

            /**
             * Order matters: the item is stored and saved before the service starts, and the row
             * is removed only afterwards, so e() still names the same entry at every step.
             */
            public void startDownload(){
                VideosFoundList list = foundList();

                FoundVideo video = VideosFoundList.this.videos.get(e());
                DownloadStore store = DownloadStore.load(VideosFoundList.this.activity);
                // The store picks the file name from the video's name and type, so two videos with
                // the same name need not share a file name.
                String fileName = store.uniqueFileName(video.name, video.type);

                DownloadItem download = new DownloadItem();
                download.url = video.url;
                download.fileName = fileName;
                download.page = video.page;
                download.size = video.size;
                download.type = video.type;
                download.chunked = video.chunked;
                download.website = video.website;
                store.downloads.add(0, download);
                store.save(VideosFoundList.this.activity);

                DownloadItem item = store.first();
                // The application keeps a single Intent that is reused, and each putExtra
                // overwrites the value left by the previous download under the same key.
                Intent intent = VDApp.instance.downloadIntent;
                DownloadManager.prepare();
                intent.putExtra("link", item.url);
                intent.putExtra("name", item.fileName);
                intent.putExtra("type", item.type);
                intent.putExtra("size", item.size);
                intent.putExtra("page", item.page);
                intent.putExtra("chunked", item.chunked);
                intent.putExtra("website", item.website);
                VDApp.instance.startService(intent);

                // Removal happens after the service start because the entry's fields were needed
                // to build the intent.
                VideosFoundList.this.videos.remove(e());
                adapter().position = -1;
                // tell the adapter's observers that the whole list changed
                adapter().a.b();

                ((VideosFoundPanel) VideosFoundList.this).videoWindow.onFoundVideosChanged();

                Toast.makeText(list.activity, "Downloading video in the background. Check the Downloads panel", Toast.LENGTH_LONG).show();

                // The whole found-videos window is hidden once a download starts.
                View win = list.activity.findViewById(R.id.foundVideosWindow);
                win.setVisibility(View.GONE);
            }

            final VideoAdapter adapter(){
                return VideoAdapter.this;
            }
        }

        final VideosFoundList foundList(){
            return VideosFoundList.this;
        }

        @Override
        public void onBindViewHolder(VideosFoundList.VideoAdapter.VideoViewHolder holder, int position){

            FoundVideo data = VideosFoundList.this.videos.get(position);

            if(data.size != null) {
                // Long.parseLong throws NumberFormatException on non-numeric sizes. For example,
                // "1500000" formats to a short string like "1.5 MB".
                long fileSize = Long.parseLong(data.size);
                String formatSize = Formatter.formatShortFileSize(holder.adapter().foundList().activity, fileSize);
                holder.sizeView.setText(formatSize);
            }
            else{
                holder.sizeView.setText(" ");
            }

            holder.nameView.setText(data.name);
            // With a null website the play button keeps whatever visibility the recycled row last
            // had. Only the five listed hosts show it.
            if(data.website != null) {
                if (data.website.equals("facebook.com") || data.website.equals("twitter.com") || data.website.equals("instagram.com") ||
                        data.website.equals("dailymotion.com") || data.website.equals("vimeo.com")) {
                    holder.playButton.setVisibility(View.VISIBLE);
                } else holder.playButton.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount(){
            // Reads the shared list on each call, so the count follows removals once the adapter
            // is notified.
            return VideosFoundList.this.videos.size();
        }

    }

}
