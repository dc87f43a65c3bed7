/*
 * Service contract for machine operation records, taking its CRUD and query methods from
 * mybatis-flex IService unchanged.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelOps.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.wheel.RecordWheelOps.entity.RecordWheelOpsEntity;

public interface IRecordWheelOpsService extends IService<RecordWheelOpsEntity> {

}
