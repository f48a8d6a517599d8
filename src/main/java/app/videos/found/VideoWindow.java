/*
 * Wraps views already in the activity layout, so it must be built after the activity's content is
 * set. The close button stops playback and hides the player. The found button opens the
 * found-videos window and runs a FoundVideoClickTask on the same list. onFoundVideosChanged keeps
 * the button's text and visibility in step with that list.
 */
package app.videos.found;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvofen.all.video.downloader.R;

/**
 * The player for a found video, and the button that tells how many videos were found and opens
 * their list.
 */
public class VideoWindow {

    public VideosFoundList list;
    public View videoPlayerLayout;
    public VideoView videoView;
    public TextView foundButton;

    public VideoWindow(Activity activity, VideosFoundList list) {
        this.list = list;
        videoPlayerLayout = activity.findViewById(R.id.videoPlayerLayout);
        videoView = activity.findViewById(R.id.videoView);
        activity.findViewById(R.id.btn_close_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                videoPlayerLayout.setVisibility(View.GONE);
            }
        });

        foundButton = activity.findViewById(R.id.btn_found_videos);
        foundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.findViewById(R.id.foundVideosWindow).setVisibility(View.VISIBLE);
                new FoundVideoClickTask(VideoWindow.this.list).run();
            }
        });
    }

    /**
     * Shows the count of found videos on the button, which hides while there are none.
     */
    public void onFoundVideosChanged() {
        int count = list.videos.size();
        foundButton.setText("Videos found: " + count);
        // With one video the button reads Videos found: 1 and shows; at zero it hides, so its text
        // is not seen.
        foundButton.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }
}
