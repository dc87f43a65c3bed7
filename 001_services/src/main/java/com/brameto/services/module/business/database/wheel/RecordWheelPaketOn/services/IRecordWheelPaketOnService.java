package com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.wheel.RecordWheelPaketOn.entity.RecordWheelPaketOnEntity;

/**
 * 记录车轮上车信息 服务层。
 */
public interface IRecordWheelPaketOnService extends IService<RecordWheelPaketOnEntity> {

}
