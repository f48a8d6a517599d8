/*
 * Serializable record of one download: source URL, file name and path, display details, and
 * completed and chunked flags.
 */
package app.media;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    public String url;
    public String fileName;
    public String filePath;
    public String title;
    public String quality;
    public boolean completed;
    public String thumbnailUrl;
    public String page, size, type, website;
    public boolean chunked;
}
