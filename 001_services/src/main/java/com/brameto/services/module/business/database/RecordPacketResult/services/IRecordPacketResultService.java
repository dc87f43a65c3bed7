/*
 * Service contract for RecordPacketResultEntity records. It inherits the MyBatis-Plus IService
 * CRUD and batch operations and adds no methods of its own.
 */
package com.brameto.services.module.business.database.RecordPacketResult.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.brameto.services.module.business.database.RecordPacketResult.entity.RecordPacketResultEntity;

public interface IRecordPacketResultService extends IService<RecordPacketResultEntity> {
}
