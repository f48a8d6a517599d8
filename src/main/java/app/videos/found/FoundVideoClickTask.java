package app.videos.found;

import java.util.Objects;

/**
 * Runnable that re-notifies the host's adapter; requireNonNull throws if the recycler view has no
 * adapter.
 */
public class FoundVideoClickTask implements Runnable{

    public final VideosFoundList host;

    public FoundVideoClickTask(VideosFoundList videosFoundList){
        host = videosFoundList;
    }

    @Override
    public void run() {
        // tell the adapter's observers that the whole list changed
        Objects.requireNonNull(host.recyclerView.getAdapter()).a.b();
    }

}
