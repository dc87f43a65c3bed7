/*
 * Looks up sorter configurations for one machine and line type by filling a SorterConfig query
 * example and passing it to SorterConfigService.
 */
package com.brameto.services.helper;

import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.service.SorterConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SorterHelper {

    private static final Logger log = LoggerFactory.getLogger(SorterHelper.class);

    @Resource
    private SorterConfigService sorterConfigService;

    public List<SorterConfig> listSorter(String machineId, String lineType) {

        SorterConfig query = new SorterConfig();
        // The machine id arrives as text and must be numeric, or Long.parseLong throws
        // NumberFormatException.
        query.setMachineId(Long.parseLong(machineId));
        query.setType(lineType);

        return sorterConfigService.findTmSorterConfigList(query);

    }
}
