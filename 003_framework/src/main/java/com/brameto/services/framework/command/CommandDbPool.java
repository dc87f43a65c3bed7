/*
 * Implements the database pool contract with empty bodies. getConnection and getPreparedStatement
 * return null, init and isAvailableConnection return false, and closeConnection and shutdown do
 * nothing.
 */
package com.brameto.services.framework.command;

import com.brameto.common.database.DbPoolInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("CommandDbPool")
public class CommandDbPool implements DbPoolInterface {
    /**
     * Logger Object
     */
    private static final Logger log = LoggerFactory.getLogger(CommandDbPool.class);

    public void closeConnection(Connection conn, PreparedStatement perpStm) {
    }

    public Connection getConnection() throws SQLException {
        // Callers must handle a null connection; no SQLException is thrown despite the
        // declaration.
        return null;
    }

    public PreparedStatement getPreparedStatement(Connection conn, String sql) {
        return null;
    }

    public boolean init(boolean isSimple) {
        // Reports failure whatever isSimple is.
        return false;
    }

    public boolean isAvailableConnection() {
        return false;
    }

    public void shutdown() {
    }
}
