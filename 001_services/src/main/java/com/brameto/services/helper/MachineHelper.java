/*
 * Reads machine configuration through MachineConfigService: getMachineList returns the service's
 * full list with no filter, and isSorterTypeOfWheel classifies a machine by its type string.
 */
package com.brameto.services.helper;

import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.service.MachineConfigService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MachineHelper {
    private static final Logger log = LoggerFactory.getLogger(MachineHelper.class);

    @Resource
    private MachineConfigService machineConfigService;

    public List<MachineConfig> getMachineList() {
        List<MachineConfig> list = machineConfigService.list();
        return list;
    }

    public boolean isSorterTypeOfWheel(MachineConfig machine) {
        // The match is exact and case-sensitive, with the literal first, so a null type yields
        // false instead of throwing.
        if ("BalanceWheel".equals(machine.getType())) {
            return true;
        }
        return false;
    }
}
