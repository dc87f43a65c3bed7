/*
 * Spring-managed service offering a controlDevice entry that takes a DeviceOperationParameter and
 * returns nothing, alongside a class logger.
 */
package com.brameto.services.helper;

import com.brameto.services.bean.request.DeviceOperationParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeviceOperationHelper {
    private static final Logger log = LoggerFactory.getLogger(DeviceOperationHelper.class);

    public void controlDevice(DeviceOperationParameter deviceOperationParameter) {
    }
}
