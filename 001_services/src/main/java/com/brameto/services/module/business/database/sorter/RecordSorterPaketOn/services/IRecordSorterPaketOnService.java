package com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.RecordSorterPaketOnEntity;

/**
 * 分拣机包关录入表 服务层。
 */
public interface IRecordSorterPaketOnService extends IService<RecordSorterPaketOnEntity> {

}
