package com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.entity.RecordSorterPaketOffEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.mapper.RecordSorterPaketOffMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterPaketOff.services.IRecordSorterPaketOffService;

import org.springframework.stereotype.Service;

/**
 * 小车号条码表 服务层实现。
 */
@Service
public class RecordSorterPaketOffServiceImpl extends ServiceImpl<RecordSorterPaketOffMapper, RecordSorterPaketOffEntity>  implements IRecordSorterPaketOffService {

}
