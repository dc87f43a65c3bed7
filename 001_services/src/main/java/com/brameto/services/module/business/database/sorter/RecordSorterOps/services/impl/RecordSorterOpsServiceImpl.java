/*
 * Spring service bean implementing IRecordSorterOpsService; MyBatis-Flex ServiceImpl supplies
 * every query and save method by delegating to the injected RecordSorterOpsMapper, so
 * DbmRecordSorter's calls end there.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterOps.services.impl;

import com.mybatisflex.spring.service.impl.ServiceImpl;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.entity.RecordSorterOpsEntity;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.mapper.RecordSorterOpsMapper;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.services.IRecordSorterOpsService;

import org.springframework.stereotype.Service;

@Service
public class RecordSorterOpsServiceImpl extends ServiceImpl<RecordSorterOpsMapper, RecordSorterOpsEntity> implements IRecordSorterOpsService {
}
