/*
 * Feeds a RecyclerView a fixed list of five video sites and inflates a video_sites_item row for
 * each, filling in its icon, name and background. Tapping a row writes that site's URL into the
 * search bar and loads it in the browser fragment. The sites list is shared by the binding code
 * and the click handler, which both index it by position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends RecyclerView.g {

    public MainActivity activity;

    public SiteAdapter(MainActivity activity) {
        this.activity = activity;
        // Entries are added in display order. The SiteItem constructor leaves backgroundRes at 0
        // for all five.
        sites.add(new SiteItem(R.drawable.fb_ic, "Facebook", "https://m.facebook.com"));
        sites.add(new SiteItem(R.drawable.insta_ic, "Instagram", "https://www.instagram.com"));
        sites.add(new SiteItem(R.drawable.vimeo_ic, "Vimeo", "https://vimeo.com/watch"));
        sites.add(new SiteItem(R.drawable.twitter_ic, "Twitter", "https://mobile.twitter.com"));
        sites.add(new SiteItem(R.drawable.dailymotion_ic, "Dailymotion", "https://www.dailymotion.com"));
    }

    public class SiteViewHolder extends RecyclerView.d0 {

        public ImageView icon;
        public TextView name;
        public LinearLayout background;

        public SiteViewHolder(View itemView) {
            super(itemView);
            this.icon =  itemView.findViewById(R.id.ivVideoSiteIcon);
            this.name =  itemView.findViewById(R.id.ivVideoSiteName);
            this.background =  itemView.findViewById(R.id.imageBackground);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText urlInput = SiteAdapter.this.activity.findViewById(R.id.et_search_bar);
                    // The index comes from e() when the click happens, not when the holder is
                    // built. The same URL goes to both the search bar and loadUrl.
                    urlInput.setText(sites.get(SiteViewHolder.this.e()).url);
                    SiteAdapter.this.activity.browserFragment.loadUrl(sites.get(SiteViewHolder.this.e()).url);
                }
            });
        }

    }


    @NonNull
    @Override
    public RecyclerView.d0 g(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies layout parameters but the row is not added
        // to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_sites_item, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void f(@NonNull RecyclerView.d0 viewHolder, int position) {
        // The cast holds because g only ever creates SiteViewHolder instances.
        SiteViewHolder holder = (SiteViewHolder) viewHolder;
        SiteItem site = sites.get(position);
        holder.icon.setImageDrawable(this.activity.getResources().getDrawable(site.iconRes));
        holder.name.setText(site.title);
        // With backgroundRes still 0 from SiteItem's constructor, setBackgroundResource(0) removes
        // any background.
        holder.background.setBackgroundResource(sites.get(position).backgroundRes);

    }

    @Override
    public int a() {
        // The row count equals the list size, which is five after construction.
        return sites.size();
    }



    public static class SiteItem {
        public int backgroundRes;
        public int iconRes;
        public String title, url;

        public SiteItem(int iconRes, String title, String url) {
            this.iconRes = iconRes;
            this.title = title;
            this.url = url;
        }
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor calls sites.add.
     */
    public List<SiteItem> sites = new ArrayList<>();

}
