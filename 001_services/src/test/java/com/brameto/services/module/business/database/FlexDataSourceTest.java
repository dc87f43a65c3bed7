package com.brameto.services.module.business.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brameto.services.SimbaTest;
import com.brameto.services.module.business.database.all.DbmUsedStatus;
import com.brameto.services.module.business.database.sorter.DbmRecordSorter;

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
    @Autowired
    private DbmRecordSorter dbmRecordSorter;

    @Test
    void machineCodeSelectsItsDatabaseAndUnknownCodesUseMaster() {
        assertEquals("simba_sorter01", dbmUsedStatus.queryDatabaseUsed("SORTER01").getTablespaceName());
        // WHEEL01 maps to the same database as SORTER01.
        assertEquals("simba_sorter01", dbmUsedStatus.queryDatabaseUsed("WHEEL01").getTablespaceName());
        assertEquals("simba_wcs", dbmUsedStatus.queryDatabaseUsed("NO-SUCH-MACHINE").getTablespaceName());

        // the Flex mappers switch too: tt_packet_off_info is in the machine database, not in simba_wcs
        assertTrue(dbmRecordSorter.querySorterPaketOffInfo("SORTER01", "2000-01-01 00:00:00", "2000-01-02 00:00:00").isEmpty());
        // An unlisted code runs on master (simba_wcs), which has no tt_packet_off_info, so the
        // query throws.
        assertThrows(RuntimeException.class,
                () -> dbmRecordSorter.querySorterPaketOffInfo("NO-SUCH-MACHINE", "2000-01-01 00:00:00", "2000-01-02 00:00:00"));
    }
}
