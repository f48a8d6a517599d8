/*
 * Shows MainActivity's clear button only while the search text has non-whitespace content, and
 * hides it otherwise.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixvofen.all.video.downloader.MainActivity;

public class SearchTextWatcher implements TextWatcher {

    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // trim() makes whitespace-only input, such as three spaces, count as empty, so the button
        // hides. GONE also frees the space the button took in the layout.
        if (s.toString().trim().length() == 0) {

            this.activity.clearButton.setVisibility(View.GONE);
        } else {

            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
