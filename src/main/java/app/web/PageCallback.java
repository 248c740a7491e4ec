/*
 * Hooks that PageClient calls for URL decisions, page start and finish, and SSL errors.
 */
package app.web;

public abstract class PageCallback {

    public abstract boolean shouldOverride(String url);

    public abstract void pageFinished();

    public abstract void pageStarted();

    public abstract void sslError();

}
