/*
 * Service contract for RecordSorterOpsEntity that adds nothing to MyBatis-Flex IService;
 * DbmRecordSorter calls getOne through this type.
 */
package com.brameto.services.module.business.database.sorter.RecordSorterOps.services;

import com.mybatisflex.core.service.IService;
import com.brameto.services.module.business.database.sorter.RecordSorterOps.entity.RecordSorterOpsEntity;

public interface IRecordSorterOpsService extends IService<RecordSorterOpsEntity> {
}
