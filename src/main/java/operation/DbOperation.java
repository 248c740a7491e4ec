package operation;

import java.sql.SQLException;

/**
 * A step a DbContext runs on its database when the database is created; prepare comes first.
 */
public interface DbOperation {

    void prepare() throws SQLException;
}
