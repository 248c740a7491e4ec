package errors;

import java.io.IOException;

/**
 * A download response that came without a body.
 */
public final class EmptyBodyException extends IOException {

    public EmptyBodyException() {
        super("download response has no body");
    }
}
