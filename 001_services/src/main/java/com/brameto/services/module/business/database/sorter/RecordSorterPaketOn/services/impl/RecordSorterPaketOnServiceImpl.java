package com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.entity.RecordSorterPaketOnEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.mapper.RecordSorterPaketOnMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOn.services.IRecordSorterPaketOnService;

import org.springframework.stereotype.Service;

/**
 * 分拣机包关录入表 服务层实现。
 */
@Service
public class RecordSorterPaketOnServiceImpl extends ServiceImpl<RecordSorterPaketOnMapper, RecordSorterPaketOnEntity>
        implements IRecordSorterPaketOnService {


}
