-- simba_monitor: monitorDataSource. The WinCC gateway's tm_* tables (bean/domain entities,
-- mapper/monitor, push/database entities) and the JT version's tables (MyBatis-Plus entities under
-- module/business/database/{ConfigBasic,ConfigSoterBasic,RecordPacketResult,RecordScan}).
-- Loaded by scripts/db-setup.sh; running it again resets the tables to the seed rows below.

DROP TABLE IF EXISTS tm_basic_config;
DROP TABLE IF EXISTS tm_machine_config;
DROP TABLE IF EXISTS tm_sorter_config;
DROP TABLE IF EXISTS tm_device_config;
DROP TABLE IF EXISTS tm_upload_data;
DROP TABLE IF EXISTS tm_received_data;
DROP TABLE IF EXISTS wcs_config_basic;
DROP TABLE IF EXISTS tt_basic_config;
DROP TABLE IF EXISTS tt_jt_package_result;
DROP TABLE IF EXISTS tt_jt_scanned_info;

-- ---------------------------------------------------------------------------------------------
-- WinCC gateway
-- ---------------------------------------------------------------------------------------------

-- BasicConfig: key/value settings; the gateway keeps its last-run times here
CREATE TABLE tm_basic_config (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  basickey    VARCHAR(128) NULL,
  basicvalue  VARCHAR(512) NULL,
  basicdesc   VARCHAR(255) NULL,
  create_time DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MachineConfig / push ConfigMachineEntity: machine_id is the machine code, a decimal number (the
-- code parses it); type Sorter or BalanceWheel; intervals in seconds
CREATE TABLE tm_machine_config (
  id                      BIGINT       NOT NULL AUTO_INCREMENT,
  machine_id              VARCHAR(32)  NOT NULL,
  machine_name            VARCHAR(128) NULL,
  manufacturer_id         VARCHAR(64)  NULL,
  type                    VARCHAR(32)  NULL,
  reference_schema        VARCHAR(64)  NULL,
  extra_reference_schemas VARCHAR(255) NULL,
  reference_id            BIGINT       NULL,
  running_speed_limit     INT          NULL,
  data_sending_interval   INT          NULL,
  status_sending_interval INT          NULL,
  event_sending_interval  INT          NULL,
  log_sending_interval    INT          NULL,
  plc_ip                  VARCHAR(64)  NULL,
  remark                  VARCHAR(255) NULL,
  create_time             DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time             DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SorterConfig / push ConfigSorterEntity: the sorters and lines of a machine (machine_id = the
-- machine code as a number); type IL / SL for the lines of a balance-wheel machine
CREATE TABLE tm_sorter_config (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  machine_id  BIGINT       NULL,
  sorter_id   VARCHAR(32)  NULL,
  sorter_name VARCHAR(128) NULL,
  type        VARCHAR(16)  NULL,
  line_num    INT          NULL,
  seq_no      INT          NULL,
  remark      VARCHAR(255) NULL,
  create_time DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DeviceConfig / push ConfigDeviceEntity: the devices of a machine (dev_type is a DeviceClass code)
CREATE TABLE tm_device_config (
  id           BIGINT       NOT NULL AUTO_INCREMENT,
  machine_id   BIGINT       NULL,
  sorter_id    VARCHAR(32)  NULL,
  line_num     INT          NULL,
  dev_id       VARCHAR(64)  NULL,
  dev_name     VARCHAR(128) NULL,
  dev_type     VARCHAR(32)  NULL,
  dev_sub_type VARCHAR(32)  NULL,
  seq_no       INT          NULL,
  extra_seq_no INT          NULL,
  remark       VARCHAR(255) NULL,
  create_time  DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time  DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- UploadData / push RecordUploadEntity: the upload queue (type SORT_DATA / DEVICE_STATUS /
-- DEVICE_EVENT; status INIT / RETRYING / FINISHED / CANCELLED / FAILED)
CREATE TABLE tm_upload_data (
  id              BIGINT       NOT NULL AUTO_INCREMENT,
  machine_id      VARCHAR(32)  NULL,
  manufacturer_id VARCHAR(64)  NULL,
  type            VARCHAR(32)  NULL,
  format          VARCHAR(16)  NULL,
  request_id      VARCHAR(64)  NULL,
  request_time    DATETIME     NULL,
  request_body    LONGTEXT     NULL,
  token           VARCHAR(128) NULL,
  status          VARCHAR(16)  NULL,
  response        TEXT         NULL,
  retry_count     INT          NOT NULL DEFAULT 0,
  create_time     DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time     DATETIME     NULL,
  PRIMARY KEY (id),
  KEY idx_machine_status (machine_id, status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ReceivedData: requests received on POST /sys-setting (status RECEIVED / RESPONSED); a repeated
-- request_id is answered with the stored response
CREATE TABLE tm_received_data (
  id              BIGINT       NOT NULL AUTO_INCREMENT,
  manufacturer_id VARCHAR(64)  NULL,
  type            VARCHAR(32)  NULL,
  format          VARCHAR(16)  NULL,
  request_id      VARCHAR(64)  NULL,
  request_time    DATETIME(3)  NULL,
  request_body    LONGTEXT     NULL,
  token           VARCHAR(128) NULL,
  status          VARCHAR(16)  NULL,
  response        TEXT         NULL,
  retry_count     INT          NOT NULL DEFAULT 0,
  create_time     DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time     DATETIME     NULL,
  PRIMARY KEY (id),
  KEY idx_request_id (request_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- JT version
-- ---------------------------------------------------------------------------------------------

-- ConfigBasicEntity (JT): settings read by module/handler/task/SyncBasicConfigTask
CREATE TABLE wcs_config_basic (
  id            BIGINT       NOT NULL AUTO_INCREMENT,
  basicKey      VARCHAR(64)  NOT NULL,
  basicValue    VARCHAR(512) NULL,
  basicDesc     VARCHAR(255) NULL,
  basicEditFlag VARCHAR(8)   NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigSorterBasicEntity: sorter settings (sortPlanCode)
CREATE TABLE tt_basic_config (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  basicKey    VARCHAR(64)  NULL,
  basicValue  VARCHAR(512) NULL,
  basicDesc   VARCHAR(255) NULL,
  create_time DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME     NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordPacketResultEntity: package results uploaded to JT (upload 0 = to send, 1 = sent,
-- -1 = no bill code); tryCount counts the tries and must not be NULL for the retry filter
CREATE TABLE tt_jt_package_result (
  id                BIGINT       NOT NULL AUTO_INCREMENT,
  packageCode       VARCHAR(64)  NULL,
  billCode          VARCHAR(64)  NULL,
  status            INT          NULL,
  tryCount          INT          NOT NULL DEFAULT 0,
  recordDate        DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  weight            FLOAT        NULL,
  platMode          VARCHAR(32)  NULL,
  stoMode           VARCHAR(32)  NULL,
  siteCode          VARCHAR(32)  NULL,
  nextStaCode       VARCHAR(32)  NULL,
  workNumber        VARCHAR(32)  NULL,
  uuid              VARCHAR(64)  NULL,
  slotsContent      VARCHAR(255) NULL,
  droppedSlot       INT          NULL,
  platId            VARCHAR(32)  NULL,
  dropErrorCode     INT          NOT NULL DEFAULT 0,
  serverErrorCode   INT          NOT NULL DEFAULT 0,
  serverErrorReason VARCHAR(255) NULL,
  carId             VARCHAR(32)  NULL,
  Code1             VARCHAR(64)  NULL,
  Code2             VARCHAR(64)  NULL,
  Code3             VARCHAR(64)  NULL,
  scanTime          DATETIME     NULL,
  packetOnTime      DATETIME     NULL,
  turnNumber        FLOAT        NULL,
  layer             INT          NOT NULL DEFAULT 0,
  upload            INT          NOT NULL DEFAULT 0,
  RookieTryCount    INT          NOT NULL DEFAULT 0,
  sortModel         INT          NOT NULL DEFAULT 0,
  packName          VARCHAR(64)  NULL,
  rfid              VARCHAR(64)  NULL,
  planCode          VARCHAR(64)  NULL,
  gridCode          VARCHAR(64)  NULL,
  PRIMARY KEY (id),
  KEY idx_upload_record_date (upload, recordDate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordScanEntity: barcodes scanned on the plats
CREATE TABLE tt_jt_scanned_info (
  id           BIGINT      NOT NULL AUTO_INCREMENT,
  platId       VARCHAR(32) NULL,
  barcode      VARCHAR(64) NULL,
  Code1        VARCHAR(64) NULL,
  Code2        VARCHAR(64) NULL,
  Code3        VARCHAR(64) NULL,
  Slot         INT         NULL,
  ErrorCode    INT         NULL,
  weight       VARCHAR(32) NULL,
  workerNo     VARCHAR(32) NULL,
  sortInfoMode VARCHAR(32) NULL,
  scannedTime  VARCHAR(32) NULL,
  recordDate   DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
  layer        INT         NULL,
  upload       INT         NOT NULL DEFAULT 0,
  tryCount     INT         NOT NULL DEFAULT 0,
  uuid         VARCHAR(64) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Seed rows
-- ---------------------------------------------------------------------------------------------

-- Gateway: machine 1 a cross-belt sorter (its sorter is ST01, the id SorterDeviceStatusHelper
-- uses), machine 2 a balance-wheel machine with one initial line (IL, PLC line 1) and one
-- subdivision line (SL, PLC line 10: lines 10-17 count as SL). Both read simba_sorterdb and take
-- PLC frames from 127.0.0.1.
INSERT INTO tm_machine_config (id, machine_id, machine_name, manufacturer_id, type, reference_schema,
    extra_reference_schemas, running_speed_limit, data_sending_interval, status_sending_interval,
    event_sending_interval, log_sending_interval, plc_ip, remark) VALUES
  (1, '1', 'Cross-belt sorter 1',    'SIMBA01', 'Sorter',       'simba_sorterdb', NULL,             3, 30, 30, 30, 30, '127.0.0.1', NULL),
  (2, '2', 'Balance-wheel sorter 2', 'SIMBA01', 'BalanceWheel', 'simba_sorterdb', 'simba_sorterdb', 3, 30, 30, 30, 30, '127.0.0.1', 'SL in reference_schema, IL in extra_reference_schemas');

INSERT INTO tm_sorter_config (id, machine_id, sorter_id, sorter_name, type, line_num, seq_no) VALUES
  (1, 1, 'ST01', 'Cross-belt sorter 1', 'Sorter', 1, 1),
  (2, 2, 'IL.01', 'Initial line 1',      'IL',     1, 1),
  (3, 2, 'SL.10', 'Subdivision line 10', 'SL',    10, 10);

-- seq_no: position in the device's status list; extra_seq_no: its number in the sorting data
-- (carId, droppedSlot, platId)
INSERT INTO tm_device_config (machine_id, sorter_id, line_num, dev_id, dev_name, dev_type, seq_no, extra_seq_no) VALUES
  (1, 'ST01',  1, 'ST01.CR0001', 'Carrier 1',        'Carrier',       1, 1),
  (1, 'ST01',  1, 'ST01.CR0002', 'Carrier 2',        'Carrier',       2, 2),
  (1, 'ST01',  1, 'ST01.PP0001', 'Slot 1',           'PhysicalPos',   1, 1),
  (1, 'ST01',  1, 'ST01.PP0002', 'Slot 2',           'PhysicalPos',   2, 2),
  (1, 'ST01',  1, 'ST01.ID0001', 'Induct 1',         'Induct',        1, 1),
  (1, 'ST01',  1, 'ST01.OR0001', 'Barcode reader 1', 'Obr',           1, 1),
  (1, 'ST01',  1, 'ST01.DS0001', 'Dynamic scale 1',  'DynamicScale',  1, 1),
  (1, 'ST01',  1, 'ST01.GS0001', 'Gray scanner 1',   'Gray',          1, 1),
  (1, 'ST01',  1, 'ST01.EM0001', 'Motor 1',          'ElectricMotor', 1, 1),
  (2, 'IL.01', 1, 'IL01.WB0001', 'Wheel belt 1',     'WheelBelt',     1, 1),
  (2, 'IL.01', 1, 'IL01.PP0001', 'Slot 1',           'PhysicalPos',   1, 1),
  (2, 'IL.01', 1, 'IL01.OR0001', 'Barcode reader 1', 'Obr',           1, 1),
  (2, 'SL.10', 10, 'SL01.PP0001', 'Slot 1',           'PhysicalPos',   1, 1);

-- Last-run times the gateway only updates ("yyyy-MM-dd HH:mm:ss"; empty = run at once)
INSERT INTO tm_basic_config (basickey, basicvalue, basicdesc) VALUES
  ('lastDeviceStatusUploadTime-1', '', 'last device status upload of machine 1'),
  ('lastSortDataCreationTime-1',   '', 'last sort data creation of machine 1'),
  ('lastDeviceStatusUploadTime-2', '', 'last device status upload of machine 2'),
  ('lastSortDataCreationTime-2',   '', 'last sort data creation of machine 2');

-- JT: every outside URL points at the program's own stand-in route on 127.0.0.1:8080
INSERT INTO wcs_config_basic (basicKey, basicValue, basicDesc, basicEditFlag) VALUES
  ('machine_code',              'JT01', 'equipment code', '1'),
  ('network_code',              '000001', 'network code', '1'),
  ('account',                   'simba', 'user number', '1'),
  ('cross_mac',                 '00-1A-2B-3C-4D-00', 'cross-belt MAC', '1'),
  ('appKey',                    'simba-app-key', 'JT app key', '1'),
  ('appSecret',                 'simba-app-secret', 'JT app secret', '1'),
  ('retry_number',              '3', 'tries per package result', '1'),
  ('http_request_print_switch', 'false', 'log HTTP requests', '1'),
  ('small_data_upload_url',     'http://127.0.0.1:8080/assscanface/face/assScanSmallUpper/smallUpperDataUpload', 'JT upload URL', '1'),
  ('random_param',              '0', 'random parameter', '1'),
  ('is_data_upload',            'true', 'upload package results', '1'),
  ('upload_limit',              '50', 'package results per upload', '1');

INSERT INTO tt_basic_config (basicKey, basicValue, basicDesc) VALUES
  ('sortPlanCode', 'PLAN-001', 'sorting plan code');
