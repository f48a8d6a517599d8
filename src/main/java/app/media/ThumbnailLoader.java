/*
 * Creates video thumbnails on a background thread and keeps them in a memory-bounded LRU cache
 * shared by every ThumbnailTask built from the same loader. Each task decodes one file, caches the
 * bitmap under its key, and sets it on its ImageView only if the view still carries that key as
 * its tag.
 */
package app.media;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

public class ThumbnailLoader {

    public LruCache<String, Bitmap> bitmapCache;

    @SuppressLint("NewApi")
    public ThumbnailLoader() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        // sizeOf counts bytes, so the cache holds up to a quarter of the maximum heap; with a 256
        // MB heap that is 64 MB of bitmaps before least recently used entries are evicted.
        final int cacheSize = maxMemory / 4;

        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @SuppressLint("StaticFieldLeak")
    public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

        public String key;
        public ImageView imageView;

        public ThumbnailTask(ImageView imageView, String key) {
            this.imageView = imageView;
            this.key = key;
        }

        @Override
        public Bitmap doInBackground(String... paths) {
            // Runs off the main thread. paths[0] is the video file path, decoded at micro
            // thumbnail size.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(paths[0],
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            // A bitmap is cached only when neither the path nor the key is present and decoding
            // succeeded, so an existing entry is never replaced; the new thumbnail is returned
            // either way.
            if (bitmapCache.get(paths[0]) == null && bitmapCache.get(key) == null
                    && thumbnail != null) {
                bitmapCache.put(key, thumbnail);
            }
            return thumbnail;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A recycled ImageView may now carry another item's key; comparing tags keeps a late
            // result from overwriting the newer item's image.
            if (imageView.getTag().equals(this.key)) {
                imageView.setImageBitmap(result);
            }
        }
    }
}
