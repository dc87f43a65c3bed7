-- simba_sorter01: one machine database of the post version (mapping.machineDsMap sends both seed
-- machines here). Tables in snake_case as the MyBatis-Flex TableDefs under
-- module/business/database/{sorter,wheel} name them; the sorter and the wheel entities map the
-- same three tables. Loaded by scripts/db-setup.sh; no seed rows (the sorters write them).

DROP TABLE IF EXISTS tt_packet_off_info;
DROP TABLE IF EXISTS tt_packet_on_info;
DROP TABLE IF EXISTS tt_machine_ops_info;

-- RecordSorterPaketOffEntity and RecordWheelPaketOffEntity: one row per parcel dropped into a slot.
-- The id is text: SyncTestDataTask sets a time UUID on each row it saves; a row inserted without
-- one gets UUID() from the default.
CREATE TABLE tt_packet_off_info (
  id               VARCHAR(64) NOT NULL DEFAULT (UUID()),
  sorter_id        VARCHAR(32) NULL,
  car_id           INT         NOT NULL DEFAULT 0,
  obr_no           INT         NOT NULL DEFAULT 0,
  turn_number      INT         NOT NULL DEFAULT 0,
  dropped_slot     INT         NOT NULL DEFAULT 0,
  error_code_plc   INT         NOT NULL DEFAULT 0,
  error_code_svr   INT         NOT NULL DEFAULT 0,
  packet_scan_time DATETIME    NULL,
  packet_off_time  DATETIME    NULL,
  record_time      DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_packet_off_time (packet_off_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordSorterPaketOnEntityTableDef / RecordWheelPaketOnEntityTableDef: one row per parcel inducted
CREATE TABLE tt_packet_on_info (
  id          BIGINT   NOT NULL AUTO_INCREMENT,
  record_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_record_time (record_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordSorterOpsEntity / RecordWheelOpsEntity: machine operations (ops_type 1 = started); the
-- newest row has the highest id
CREATE TABLE tt_machine_ops_info (
  id       BIGINT   NOT NULL AUTO_INCREMENT,
  ops_type INT      NOT NULL DEFAULT 0,
  ops_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
