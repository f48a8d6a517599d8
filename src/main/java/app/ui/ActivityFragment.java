/*
 * Returns the result of g() cast to MainActivity; any other type throws ClassCastException.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import com.ixvofen.all.video.downloader.MainActivity;

public class ActivityFragment extends Fragment {

    public MainActivity getMainActivity() {
        return (MainActivity) g();
    }
}
