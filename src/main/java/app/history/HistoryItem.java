/*
 * Holds one history row's title and link as read from visited_pages.
 */
package app.history;

public class HistoryItem {

    public String title;
    public String link;
}
