/*
 * Service contract for RecordScanEntity that adds nothing to the generic IService operations it
 * inherits.
 */
package com.brameto.services.module.business.database.RecordScan.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.module.business.database.RecordScan.entity.RecordScanEntity;

public interface IRecordScanService extends IService<RecordScanEntity> {
}
