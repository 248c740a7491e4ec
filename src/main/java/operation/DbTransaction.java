package operation;

import java.sql.SQLException;

/**
 * A DbOperation that does its work in execute, after prepare.
 */
public interface DbTransaction extends DbOperation {

    void execute() throws SQLException;
}
