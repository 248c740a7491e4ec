/*
 * Wraps an Android Cursor so that its columns can be read by index or looked up by name. The
 * constructor takes a snapshot of the column names. findColumn then either scans those names or
 * uses a cached name-to-index map. getChar and getString read the cursor's current row, and close
 * releases the cursor.
 */
package app.db.cursor;

import android.database.Cursor;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.HashMap;

import com.j256.ormlite.db.SqliteAndroidDatabaseType;

/**
 * Results class which wraps an existing Cursor class from a SQL query.
 */
public final class CursorResults implements Closeable {

    public static final SqliteAndroidDatabaseType typeMapper = new SqliteAndroidDatabaseType();

    //  查询的游标
    public final Cursor cursor;

    public final String[] columnNames;
    public final HashMap<String, Integer> columnIndexes;

    public CursorResults(Cursor cursor, boolean cacheColumns) {
        this.cursor = cursor;
        this.columnNames = cursor.getColumnNames();
        // cacheColumns 未使用：列数达到 8 时才缓存列索引
        if (this.columnNames.length >= 8) {
            // With 8 or more columns a hash lookup replaces the scan, so 10 columns map each name
            // to 0 through 9. If two columns share a name, the later index overwrites the earlier
            // one.
            columnIndexes = new HashMap<>();
            for (int i = 0; i < this.columnNames.length; i++) {
                this.columnIndexes.put(this.columnNames[i], i);
            }
        } else {
            columnIndexes = null;
        }
    }


    public final char getChar(int columnIndex) throws SQLException {
        String string = cursor.getString(columnIndex);
        // Null and empty text both become the zero char. Text of two or more chars is an error, so
        // only a value of exactly one char is returned.
        if (string == null || string.length() == 0) {
            return 0;
        } else if (string.length() != 1) {
            throw new SQLException("More than 1 character stored in database column: " + columnIndex);
        } else {
            return string.charAt(0);
        }
    }


    public final int findColumn(String columnName) {
        int numberOfColumns;
        // Results with fewer than 8 columns have no map, so names are compared exactly and
        // case-sensitively, and the first match wins. -1 means the name was not found.
        if (columnIndexes == null) {
            numberOfColumns = this.columnNames.length;

            // we need to do a manual search on our set of columns
            for (int i = 0; i < numberOfColumns; i++) {
                if (this.columnNames[i].equals(columnName)) {
                    return i;
                }
            }

            return -1;
        } else {
            Integer index = columnIndexes.get(columnName);
            if (index == null) {
                return -1;
            } else {
                return index;
            }
        }
    }

    public final String getString(int columnIndex) {
        return cursor.getString(columnIndex);
    }


    @Override
    public final void close() {
        cursor.close();
    }


    @Override
    public final String toString() {
        return CursorResults.class.getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }

}
