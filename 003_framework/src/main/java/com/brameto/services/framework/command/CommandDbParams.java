/*
 * Holds the command database settings, which Spring injects from cmd.* properties, and turns them
 * into the base class's configuration when init is called. init copies each value through the
 * inherited setters, gives the instance a unique alias, picks the MySQL Connector/J driver and
 * builds the JDBC URL. The fields must be injected before init runs.
 */
package com.brameto.services.framework.command;

import com.brameto.common.database.DatabaseParamsBase;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("CommandDbParams")
public class CommandDbParams extends DatabaseParamsBase {
    /**
     * Global Settings
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.alias_prefix}")
    private String cmdAliasPrefix;
    //--------------------------------------------------------------------------------------------------------

    /**
     * Database Settings
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.database_address}")
    private String cmdDbAddress;
    /**
     * Database Host
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.database_host}")
    private String cmdDbHost;
    /**
     * Database Port
     */
    @Value("${cmd.database_port}")
    private int cmdDbPort;
    /**
     * Database Name
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.database_name}")
    private String cmdDbName;
    /**
     * Database User
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.database_user}")
    private String cmdDbUser;
    /**
     * Database Password
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Value("${cmd.database_password}")
    private String cmdDbPass;

    /**
     * Logger Object
     */
    private static final Logger log = LoggerFactory.getLogger(CommandDbParams.class);

    /**
     * Init Context
     */
    public void init(String configFilePath) {
        // Any exception is logged and swallowed, so a failed init can leave the settings partly
        // applied with no signal to the caller.
        try {
            // Init Command Settings
            String cmdHouseKeeping = "select * from tt_keep_alive limit 2;";
            // The prefix must be set before the alias is built, since the alias reads it back
            // through getAliasPrefix.
            this.setAliasPrefix(this.cmdAliasPrefix);
            this.setDatabaseAddress(this.cmdDbAddress);
            this.setDatabaseHost(this.cmdDbHost);
            this.setDatabaseName(this.cmdDbName);
            this.setDatabasePassword(this.cmdDbPass);
            this.setHouseKeepingTestSql(cmdHouseKeeping);
            this.setDatabasePort(cmdDbPort);
            this.setDatabaseUser(this.cmdDbUser);

            // Set Alias Name
            String alias = this.getAliasPrefix() + UUID.randomUUID().toString();
            // With a prefix of "cmd_", the alias is "cmd_" plus a 36-character random UUID string;
            // each call to init makes a new one.
            this.setAlias(alias);

            // Set JDBC URL
            this.setJdbcDriver("com.mysql.cj.jdbc.Driver");
            String host = this.getDatabaseHost();
            String name = this.getDatabaseName();
            this.setJdbcURL("jdbc:mysql://" + host + "/" + name + "?autoReconnect=true&useUnicode=true&characterEncoding=utf-8&connectTimeout=5000&socketTimeout=5000&serverTimezone=UTC");
        } catch(Exception ex) {
            log.error("Init Command Database Parameters Error -- Exception : " + ex);
        }
    }
}
