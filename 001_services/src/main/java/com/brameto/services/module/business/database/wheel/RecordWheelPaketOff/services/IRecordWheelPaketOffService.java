/*
 * Service contract for packet drop records; all of its CRUD and query operations come from
 * mybatis-flex IService.
 */
package com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOff.entity.RecordWheelPaketOffEntity;

public interface IRecordWheelPaketOffService extends IService<RecordWheelPaketOffEntity> {

}
