package errors;

import java.io.IOException;

/**
 * A download request that could not be executed; keeps the url it was for.
 */
public final class DownloadException extends IOException {

    public final String url;

    public DownloadException(String url, Throwable cause) {
        super("download failed: " + url, cause);
        this.url = url;
    }
}
