package listener;

/**
 * Told the title of the page a web view shows.
 */
public interface TitleListener {
    void onTitleChanged(String title);
}
