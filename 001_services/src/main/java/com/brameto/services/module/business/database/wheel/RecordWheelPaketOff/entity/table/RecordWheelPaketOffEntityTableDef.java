/*
 * Query-builder definition of the tt_packet_off_info table, which holds packet drop records. It
 * exposes as columns the dropped slot, the PLC and server error codes, the sorter, the obr_no and
 * both timestamps, and it caches aliased copies for joins.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.table;

import com.mybatisflex.core.query.QueryColumn;
import com.mybatisflex.core.table.TableDef;

// 落包信息
public class RecordWheelPaketOffEntityTableDef extends TableDef {

    public static final RecordWheelPaketOffEntityTableDef RECORD_WHEEL_PAKET_OFF_ENTITY = new RecordWheelPaketOffEntityTableDef();

    public final QueryColumn ID = new QueryColumn(this, "id");

    public final QueryColumn OBR_NO = new QueryColumn(this, "obr_no");

    public final QueryColumn SORTER_ID = new QueryColumn(this, "sorter_id");

    public final QueryColumn RECORD_TIME = new QueryColumn(this, "record_time");

    public final QueryColumn DROPPED_SLOT = new QueryColumn(this, "dropped_slot");

    public final QueryColumn ERROR_CODE_PLC = new QueryColumn(this, "error_code_plc");

    public final QueryColumn ERROR_CODE_SVR = new QueryColumn(this, "error_code_svr");

    public final QueryColumn PACKET_OFF_TIME = new QueryColumn(this, "packet_off_time");

    public final QueryColumn ALL_COLUMNS = new QueryColumn(this, "*");

    /**
     * Lists each named column in declaration order. ALL_COLUMNS is kept out because it selects *
     * and would repeat them.
     */
    public final QueryColumn[] DEFAULT_COLUMNS = new QueryColumn[]{ID, OBR_NO, SORTER_ID, RECORD_TIME, DROPPED_SLOT, ERROR_CODE_PLC, ERROR_CODE_SVR, PACKET_OFF_TIME };

    public RecordWheelPaketOffEntityTableDef() {
        super("", "tt_packet_off_info");
    }

    private RecordWheelPaketOffEntityTableDef(String schema, String name, String alisa) {
        super(schema, name, alisa);
    }

    @Override
    public RecordWheelPaketOffEntityTableDef as(String alias) {
        String key = getNameWithSchema() + "." + alias;
        // Copies are keyed by table name plus alias. Each distinct alias builds one instance, and
        // later calls with that alias get it back.
        return getCache(key, k -> new RecordWheelPaketOffEntityTableDef("", "tt_packet_off_info", alias));
    }

}
