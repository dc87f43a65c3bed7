// Stand-in for the maker's library (com.brameto.common), which no registry serves.
package com.brameto.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A database connection pool.
 */
public interface DbPoolInterface {
    boolean init(boolean isSimple);

    Connection getConnection() throws SQLException;

    PreparedStatement getPreparedStatement(Connection conn, String sql);

    void closeConnection(Connection conn, PreparedStatement perpStm);

    boolean isAvailableConnection();

    void shutdown();
}
