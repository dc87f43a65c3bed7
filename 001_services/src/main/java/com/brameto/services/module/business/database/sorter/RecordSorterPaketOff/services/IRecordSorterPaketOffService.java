package com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;

/**
 * 小车号条码表 服务层。
 */
public interface IRecordSorterPaketOffService extends IService<RecordSorterPaketOffEntity> {

}
