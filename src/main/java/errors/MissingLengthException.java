package errors;

import java.io.IOException;

/**
 * A download response with neither a Content-Length nor chunked transfer encoding.
 */
public final class MissingLengthException extends IOException {

    public MissingLengthException() {
        super("download response has no content length and is not chunked");
    }
}
