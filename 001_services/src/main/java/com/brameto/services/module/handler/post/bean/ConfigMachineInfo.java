package com.brameto.services.module.handler.post.bean;

import com.brameto.services.module.business.database.master.ConfigPostMachine.entity.ConfigPostMachineEntity;

/**
 * 上传设备配置信息
 */
public class ConfigMachineInfo extends ConfigPostMachineEntity {
}
