package storage;

/**
 * A failure of the database layer, wrapping its cause.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
