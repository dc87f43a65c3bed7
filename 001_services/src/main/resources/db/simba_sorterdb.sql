-- simba_sorterdb: the schema named by tm_machine_config.reference_schema, read by the gateway's
-- mapper/sorter/StatisticsMapper through sorterDataSource (camelCase columns, as its SQL names
-- them). Loaded by scripts/db-setup.sh; running it again resets the tables to the seed rows.

DROP TABLE IF EXISTS tt_packet_on_info;
DROP TABLE IF EXISTS tt_packet_off_info;
DROP TABLE IF EXISTS tt_scanned_info;
DROP TABLE IF EXISTS tt_machine_ops_info;
DROP TABLE IF EXISTS tt_basic_config;

-- parcels inducted (pass counts per sorter / carrier / plat, per minute)
CREATE TABLE tt_packet_on_info (
  id           BIGINT      NOT NULL AUTO_INCREMENT,
  sorterId     VARCHAR(32) NULL,
  carId        VARCHAR(32) NULL,
  platId       VARCHAR(32) NULL,
  packetOnTime DATETIME    NULL,
  PRIMARY KEY (id),
  KEY idx_packet_on_time (packetOnTime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- parcels dropped (fall counts per sorter / slot / plat; errorCodePLC 3 = not read)
CREATE TABLE tt_packet_off_info (
  id            BIGINT      NOT NULL AUTO_INCREMENT,
  sorterId      VARCHAR(32) NULL,
  platId        VARCHAR(32) NULL,
  droppedSlot   VARCHAR(32) NULL,
  turnNumber    INT         NULL DEFAULT 0,
  errorCodePLC  INT         NULL DEFAULT 0,
  packetOffTime DATETIME    NULL,
  PRIMARY KEY (id),
  KEY idx_packet_off_time (packetOffTime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- barcodes read per plat
CREATE TABLE tt_scanned_info (
  id          BIGINT      NOT NULL AUTO_INCREMENT,
  platId      VARCHAR(32) NULL,
  scannedTime DATETIME    NULL,
  PRIMARY KEY (id),
  KEY idx_scanned_time (scannedTime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- machine operations: getMachineLastOps reads the newest opsType into an int, so the table must
-- not be empty (opsType 1 = started)
CREATE TABLE tt_machine_ops_info (
  id      BIGINT   NOT NULL AUTO_INCREMENT,
  opsType INT      NOT NULL DEFAULT 0,
  opsTime DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- bean/domain/Statistics (StatisticsMapper's entity)
CREATE TABLE tt_basic_config (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  basicKey    VARCHAR(64)  NULL,
  basicValue  VARCHAR(512) NULL,
  basicDesc   VARCHAR(255) NULL,
  create_time DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Seed: the machine was started when the data was loaded.
INSERT INTO tt_machine_ops_info (opsType, opsTime) VALUES (1, NOW());
