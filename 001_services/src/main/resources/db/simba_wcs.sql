-- simba_wcs: the post version's "master" database (MyBatis-Flex entities and TableDefs under
-- module/business/database/master). Loaded by scripts/db-setup.sh; running it again resets the
-- tables to the seed rows below.

DROP TABLE IF EXISTS wcs_config_basic;
DROP TABLE IF EXISTS wcs_config_sorter;
DROP TABLE IF EXISTS wcs_config_mapping_scada;
DROP TABLE IF EXISTS wcs_config_post_basic;
DROP TABLE IF EXISTS wcs_config_post_machine;
DROP TABLE IF EXISTS wcs_config_post_machine_device_list;
DROP TABLE IF EXISTS wcs_config_post_mapping_status;
DROP TABLE IF EXISTS wcs_config_post_mapping_event;
DROP TABLE IF EXISTS wcs_record_post_message_send_time;
DROP TABLE IF EXISTS wcs_record_post_upload;

-- ConfigBasicEntity (master): settings read by module/handler/master/task/SyncBasicConfigTask
CREATE TABLE wcs_config_basic (
  id            BIGINT       NOT NULL AUTO_INCREMENT,
  basicKey      VARCHAR(64)  NOT NULL,
  basicValue    VARCHAR(512) NULL,
  basicDesc     VARCHAR(255) NULL,
  basicEditFlag VARCHAR(8)   NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigSorterEntity: the sorters; sorter_type 1 = cross-belt sorter (found by sorter_address),
-- 2 = line sorter (found by sorter_id, the machine id in its frames)
CREATE TABLE wcs_config_sorter (
  id             BIGINT       NOT NULL AUTO_INCREMENT,
  sorter_id      VARCHAR(32)  NOT NULL,
  sorter_address VARCHAR(64)  NULL,
  sorter_name    VARCHAR(128) NULL,
  sorter_layer   INT          NOT NULL DEFAULT 1,
  sorter_type    INT          NOT NULL,
  remark         VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigMappingScadaEntity: SCADA table key -> sorter
CREATE TABLE wcs_config_mapping_scada (
  id                  BIGINT       NOT NULL AUTO_INCREMENT,
  scada_id            VARCHAR(32)  NOT NULL,
  mapping_sorter_id   VARCHAR(32)  NULL,
  mapping_sorter_type INT          NOT NULL DEFAULT 0,
  remark              VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigPostBasicEntity: settings read by module/handler/post/task/SyncPostBasicConfigTask
CREATE TABLE wcs_config_post_basic (
  id            BIGINT       NOT NULL AUTO_INCREMENT,
  basicKey      VARCHAR(64)  NOT NULL,
  basicValue    VARCHAR(512) NULL,
  basicDesc     VARCHAR(255) NULL,
  basicEditFlag VARCHAR(8)   NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigPostMachineEntityTableDef: the machines uploaded to the post platform (intervals in seconds)
CREATE TABLE wcs_config_post_machine (
  id                               BIGINT       NOT NULL AUTO_INCREMENT,
  machine_code                     VARCHAR(32)  NOT NULL,
  machine_type                     VARCHAR(16)  NOT NULL,
  upload_id                        VARCHAR(64)  NULL,
  upload_name                      VARCHAR(128) NULL,
  upload_dev_id                    VARCHAR(64)  NULL,
  sending_interval_status          INT          NOT NULL DEFAULT 0,
  sending_interval_data            INT          NOT NULL DEFAULT 0,
  sending_interval_event           INT          NOT NULL DEFAULT 0,
  sending_interval_log             INT          NOT NULL DEFAULT 0,
  sending_interval_database_status INT          NOT NULL DEFAULT 0,
  remark                           VARCHAR(255) NULL,
  create_time                      DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time                      DATETIME     NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigPostMachineDeviceListEntity: each machine's uploaded devices; upload_dev_group picks the
-- JSON list, mapping_type the status mapping, *_seq_no the position in the sorter's status / data
CREATE TABLE wcs_config_post_machine_device_list (
  id                INT          NOT NULL AUTO_INCREMENT,
  machine_code      VARCHAR(32)  NOT NULL,
  upload_dev_group  VARCHAR(32)  NULL,
  upload_dev_id     VARCHAR(64)  NULL,
  upload_dev_name   VARCHAR(128) NULL,
  upload_dev_type   VARCHAR(32)  NULL,
  mapping_sorter_id VARCHAR(32)  NULL,
  mapping_type      VARCHAR(32)  NULL,
  status_seq_no     INT          NOT NULL DEFAULT 0,
  data_seq_no       INT          NOT NULL DEFAULT 0,
  remark            VARCHAR(255) NULL,
  create_time       DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time       DATETIME     NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigPostMappingStatusEntityTableDef: (mapping_type, source_status) -> platform status code
CREATE TABLE wcs_config_post_mapping_status (
  id            INT          NOT NULL AUTO_INCREMENT,
  mapping_type  VARCHAR(32)  NOT NULL,
  source_status VARCHAR(16)  NOT NULL,
  target_status VARCHAR(32)  NULL,
  target_name   VARCHAR(128) NULL,
  `level`       VARCHAR(16)  NULL,
  tag           VARCHAR(64)  NULL,
  remark        VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ConfigPostMappingEventEntity: (mapping_type, source_status) -> platform fault event
CREATE TABLE wcs_config_post_mapping_event (
  id            INT          NOT NULL AUTO_INCREMENT,
  mapping_type  VARCHAR(32)  NOT NULL,
  source_status VARCHAR(16)  NOT NULL,
  target_status VARCHAR(32)  NULL,
  target_name   VARCHAR(128) NULL,
  `level`       VARCHAR(16)  NULL,
  device_class  VARCHAR(32)  NULL,
  tag           VARCHAR(64)  NULL,
  remark        VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordPostMsgSendTimeEntityTableDef: last send time per machine and message type, written by
-- SendCheckService ("yyyy-MM-dd HH:mm:ss.SSS" text, "" = never sent)
CREATE TABLE wcs_record_post_message_send_time (
  id                BIGINT       NOT NULL AUTO_INCREMENT,
  machine_code      VARCHAR(32)  NOT NULL,
  message_type      VARCHAR(64)  NOT NULL,
  message_send_time VARCHAR(32)  NULL,
  remark            VARCHAR(255) NULL,
  create_time       DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
  update_time       DATETIME     NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- RecordPostUploadEntity: every message sent to the post platform (INIT / FAILED / FINISH)
CREATE TABLE wcs_record_post_upload (
  id                  BIGINT      NOT NULL AUTO_INCREMENT,
  message_uuid        VARCHAR(64) NOT NULL,
  message_upload_flag VARCHAR(16) NULL,
  message_type        INT         NOT NULL DEFAULT 0,
  message_tag         VARCHAR(32) NULL,
  request_body        LONGTEXT    NULL,
  response_body       TEXT        NULL,
  retry_count         INT         NOT NULL DEFAULT 0,
  create_time         DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
  update_time         DATETIME    NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_message_uuid (message_uuid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Seed rows: one cross-belt sorter (1) and one line sorter (2); every outside URL points at the
-- program's own stand-in routes on 127.0.0.1:8080.
-- ---------------------------------------------------------------------------------------------

INSERT INTO wcs_config_basic (basicKey, basicValue, basicDesc, basicEditFlag) VALUES
  ('random_param',              '0',     'random parameter', '1'),
  ('http_request_print_switch', 'false', 'log HTTP requests', '1'),
  ('retry_number',              '3',     'retry count', '1'),
  ('scada_data_get_switch',     'true',  'poll SCADA for device status', '1'),
  ('scada_login_url',           'http://127.0.0.1:8080/scada/login', 'SCADA login URL', '1'),
  ('scada_data_url',            'http://127.0.0.1:8080/scada/fetchDeviceRunStatusTableLocal', 'SCADA status table URL', '1'),
  ('scada_login_user',          'simba', 'SCADA user', '1'),
  ('scada_login_password',      'simba', 'SCADA password', '1'),
  ('scada_data_print',          'false', 'log SCADA replies', '1');

INSERT INTO wcs_config_sorter (id, sorter_id, sorter_address, sorter_name, sorter_layer, sorter_type, remark) VALUES
  (1, '1', '127.0.0.1', 'Cross-belt sorter 1', 1, 1, 'PLC frames from this IP belong to it'),
  (2, '2', '127.0.0.1', 'Line sorter 2',       1, 2, 'line frames carry machine id 2');

INSERT INTO wcs_config_mapping_scada (scada_id, mapping_sorter_id, mapping_sorter_type, remark) VALUES
  ('1', '1', 1, 'SCADA table "1" -> cross-belt sorter 1'),
  ('2', '2', 2, 'SCADA table "2" -> line sorter 2');

INSERT INTO wcs_config_post_basic (basicKey, basicValue, basicDesc, basicEditFlag) VALUES
  ('upload_tag_id',        'SIMBA01', 'manufacturer id sent as manufacturer_id', '1'),
  ('secret_key',           'simba-secret-key', 'token secret', '1'),
  ('upload_url_status',    'http://127.0.0.1:8080/wincc/device-status', 'DEVICE_STATUS URL', '1'),
  ('upload_url_event',     'http://127.0.0.1:8080/wincc/device-event', 'DEVICE_EVENT URL', '1'),
  ('upload_url_data',      'http://127.0.0.1:8080/wincc/sort-data', 'SORT_DATA URL', '1'),
  ('upload_url_log',       '', 'log URL (no stand-in route)', '1'),
  ('upload_switch_status', 'true',  'send status', '1'),
  ('upload_switch_event',  'true',  'send events', '1'),
  ('upload_switch_data',   'true',  'send sorting data', '1'),
  ('upload_switch_log',    'false', 'send logs', '1'),
  ('uploadLimitCount',     '3',     'tries per message', '1'),
  ('upload_data_test',     'false', 'generate test sorting data', '1');

INSERT INTO wcs_config_post_machine (id, machine_code, machine_type, upload_id, upload_name, upload_dev_id,
    sending_interval_status, sending_interval_data, sending_interval_event, sending_interval_log,
    sending_interval_database_status, remark) VALUES
  (1, 'SORTER01', 'sorter', 'SORTER01', 'Cross-belt sorter 1', 'ST01', 30, 30, 30, 30, 30, 'sorter 1, database sorter01'),
  (2, 'WHEEL01',  'wheel',  'WHEEL01',  'Line sorter 2',       'WL01', 30, 30, 30, 30, 30, 'sorter 2, database sorter01');

-- mapping_sorter_id is the wcs_config_sorter.sorter_id; status_seq_no indexes the sorter's status
-- lists (1-based), data_seq_no the car / slot / plat / obr number in tt_packet_off_info.
INSERT INTO wcs_config_post_machine_device_list (machine_code, upload_dev_group, upload_dev_id, upload_dev_name,
    upload_dev_type, mapping_sorter_id, mapping_type, status_seq_no, data_seq_no) VALUES
  ('SORTER01', 'sorter',        'ST01',        'Cross-belt sorter 1', NULL, '1', 'sorter',        1, 1),
  ('SORTER01', 'Car',           'ST01.CR0001', 'Carrier 1',           NULL, '1', 'Car',           1, 1),
  ('SORTER01', 'Car',           'ST01.CR0002', 'Carrier 2',           NULL, '1', 'Car',           2, 2),
  ('SORTER01', 'Chute',         'ST01.PP0001', 'Slot 1',              NULL, '1', 'Chute',         1, 1),
  ('SORTER01', 'Chute',         'ST01.PP0002', 'Slot 2',              NULL, '1', 'Chute',         2, 2),
  ('SORTER01', 'Plat',          'ST01.ID0001', 'Induct 1',            NULL, '1', 'Plat',          1, 1),
  ('SORTER01', 'Obr',           'ST01.OR0001', 'Barcode reader 1',    NULL, '1', 'Obr',           1, 1),
  ('SORTER01', 'Gray',          'ST01.GS0001', 'Gray scanner 1',      NULL, '1', 'Gray',          1, 0),
  ('SORTER01', 'ElectricMotor', 'ST01.EM0001', 'Motor 1',             NULL, '1', 'ElectricMotor', 1, 0),
  ('WHEEL01',  'sorter',        'WL01',        'Line sorter 2',       NULL, '2', 'sorter',        1, 1),
  ('WHEEL01',  'Lines',         'WL01.LD0001', 'Line 1',              'IL', '2', 'Line',          1, 0),
  ('WHEEL01',  'WheelBelt',     'WL01.WB0001', 'Wheel belt 1',        NULL, '2', 'Wheel',         1, 0),
  ('WHEEL01',  'Chute',         'WL01.PP0001', 'Slot 1',              NULL, '2', 'Chute',         1, 50),
  ('WHEEL01',  'Chute',         'WL01.PP0002', 'Slot 2',              NULL, '2', 'Chute',         2, 51),
  ('WHEEL01',  'Obr',           'WL01.OR0001', 'Barcode reader 1',    NULL, '2', 'Obr',           1, 1);

-- Platform status codes as the gateway's status translators (service/translator) give them.
INSERT INTO wcs_config_post_mapping_status (mapping_type, source_status, target_status, target_name, remark) VALUES
  ('online', '0', '10100008', 'online', 'online / offline item of the sorter list'),
  ('sorter', '0', '10100008', 'online', NULL),
  ('sorter', '1', '10100001', 'sorter status 1', NULL),
  ('sorter', '2', '10100002', 'sorter status 2', NULL),
  ('sorter', '3', '10100003', 'emergency stop', NULL),
  ('sorter', '4', '10100004', 'sorter status 4', NULL),
  ('sorter', '5', '10100005', 'running', NULL),
  ('sorter', '6', '10100006', 'sorter status 6', NULL),
  ('sorter', '11', '10100011', 'sorter status 11', NULL),
  ('sorter', '12', '10100012', 'jam stop', NULL),
  ('sorter', '13', '10100013', 'position error stop', NULL),
  ('Car', '0', '10300000', 'disconnected', NULL),
  ('Car', '1', '10300001', 'disabled', NULL),
  ('Car', '2', '10300002', 'fault', NULL),
  ('Car', '3', '10300003', 'empty pallet', NULL),
  ('Car', '4', '10300004', 'with parcel', NULL),
  ('Car', '5', '10300005', 'with unknown parcel', NULL),
  ('Car', '6', '10300006', 'parcel without info', NULL),
  ('Car', '7', '10300007', 'parcel with slot', NULL),
  ('Car', '8', '10300008', 'max loops reached', NULL),
  ('Chute', '0', '10500000', 'normal', NULL),
  ('Chute', '1', '10500001', 'locked', NULL),
  ('Chute', '2', '10500002', 'full', NULL),
  ('Chute', '3', '10500003', 'full and locked', NULL),
  ('Plat', '0', '10200000', 'disconnected', NULL),
  ('Plat', '1', '10200001', 'started', NULL),
  ('Plat', '2', '10200002', 'stopped', NULL),
  ('Plat', '3', '10200003', 'emergency stop', NULL),
  ('Plat', '4', '10200004', 'standby', NULL),
  ('Plat', '5', '10200005', 'running', NULL),
  ('Plat', '6', '10200006', 'loading', NULL),
  ('Plat', '7', '10200007', 'clear scan cache', NULL),
  ('Obr', '0', '10400000', 'connected', NULL),
  ('Obr', '1', '10400001', 'disconnected', NULL),
  ('Gray', '0', '10700000', 'normal', NULL),
  ('Gray', '1', '10700001', 'abnormal', NULL),
  ('ElectricMotor', '0', '10800000', 'motor status 0', NULL),
  ('ElectricMotor', '1', '10800001', 'disabled', NULL),
  ('ElectricMotor', '2', '10800002', 'fault', NULL),
  ('ElectricMotor', '3', '10800003', 'motor status 3', NULL),
  ('ElectricMotor', '4', '10800004', 'motor status 4', NULL),
  ('ElectricMotor', '5', '10800005', 'anti-collision', NULL),
  ('Line', '1', '11600001', 'line status 1', NULL),
  ('Line', '2', '11600002', 'line status 2', NULL),
  ('Wheel', '0', '11300000', 'disconnected', NULL),
  ('Wheel', '1', '11300001', 'wheel status 1', NULL),
  ('Wheel', '2', '11300002', 'wheel status 2', NULL),
  ('Wheel', '3', '11300003', 'wheel status 3', NULL),
  ('Wheel', '4', '11300004', 'fault', NULL),
  ('Wheel', '5', '11300005', 'jam', NULL),
  ('Wheel', '6', '11300006', 'emergency stop', NULL);

-- Fault events as the gateway's status translators define them (level LA alarm, LC critical,
-- LS serious; device_class the DeviceClass abbreviation).
INSERT INTO wcs_config_post_mapping_event (mapping_type, source_status, target_status, target_name, `level`, device_class, remark) VALUES
  ('Car', '1', '20100001', 'carrier disabled', 'LA', 'CR', NULL),
  ('Car', '2', '20100002', 'carrier fault', 'LC', 'CR', NULL),
  ('Plat', '3', '20200003', 'induct emergency stop', 'LS', 'ID', NULL),
  ('Obr', '1', '20400001', 'barcode reader disconnected', 'LC', 'OR', NULL),
  ('Gray', '1', '20700001', 'gray scanner abnormal', 'LC', 'GS', NULL),
  ('ElectricMotor', '1', '20800001', 'motor disabled', 'LA', 'EM', NULL),
  ('ElectricMotor', '2', '20800002', 'motor fault', 'LC', 'EM', NULL),
  ('ElectricMotor', '5', '20800005', 'motor anti-collision', 'LC', 'EM', NULL),
  ('Wheel', '0', '21300000', 'wheel disconnected', 'LA', 'WB', NULL),
  ('Wheel', '4', '21300004', 'wheel fault', 'LC', 'WB', NULL),
  ('Wheel', '5', '21300005', 'wheel jam', 'LC', 'WB', NULL),
  ('Wheel', '6', '21300006', 'wheel emergency stop', 'LS', 'WB', NULL);
