/*
 * Empty marker interface in the media package; it declares no methods.
 */
package app.media;

public interface DownloadCallback {
}
