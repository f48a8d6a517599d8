/*
 * Serializable holder for a list of download items that starts empty.
 */
package app.storage;

import app.media.DownloadItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadQueue implements Serializable {
    public List<DownloadItem> downloads = new ArrayList<>();
}
