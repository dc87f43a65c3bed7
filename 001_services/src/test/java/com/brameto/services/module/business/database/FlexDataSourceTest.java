package com.brameto.services.module.business.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brameto.services.SimbaTest;
import com.brameto.services.module.business.database.all.DbmUsedStatus;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Flex data source switches per machine code: mapping.machineDsMap names the machine's
 * database, a code not listed stays on "master".
 */
@SimbaTest
class FlexDataSourceTest {

    @Autowired
    private DbmUsedStatus dbmUsedStatus;

    @Test
    void machineCodeSelectsItsDatabaseAndUnknownCodesUseMaster() {
        assertEquals("simba_sorter01", dbmUsedStatus.queryDatabaseUsed("SORTER01").getTablespaceName());
        assertEquals("simba_sorter01", dbmUsedStatus.queryDatabaseUsed("WHEEL01").getTablespaceName());
        assertEquals("simba_wcs", dbmUsedStatus.queryDatabaseUsed("NO-SUCH-MACHINE").getTablespaceName());
    }
}
