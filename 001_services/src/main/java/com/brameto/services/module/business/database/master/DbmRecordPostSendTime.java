/*
 * Tracks when each message type was last sent for a machine, keyed by machine code and message
 * type, in the master data source. addSendTime inserts a row with an empty send time,
 * updateSendTime stamps the current time on matching rows, and queryMsgSendTimeInfo reads one row
 * back. An update changes nothing unless a matching row already exists.
 */
package com.brameto.services.module.business.database.master;

import com.mybatisflex.annotation.UseDataSource;
import com.mybatisflex.core.query.QueryWrapper;
import com.mybatisflex.core.update.UpdateChain;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.module.business.database.master.RecordPostSendTime.entity.RecordPostMsgSendTimeEntity;
import com.brameto.services.module.business.database.master.RecordPostSendTime.services.IRecordPostMsgSendTimeService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@UseDataSource(value = "master")
public class DbmRecordPostSendTime {

    @Resource
    private IRecordPostMsgSendTimeService iRecordPostMsgSendTimeService;


    @UseDataSource(value = "master")
    public RecordPostMsgSendTimeEntity queryMsgSendTimeInfo(String machineCode, String messageType){
        // Both parts of the key are required; a missing one returns null instead of querying.
        if(machineCode == null || messageType == null){
            return null;
        }
        QueryWrapper queryWrapper = new QueryWrapper();
        // Both conditions must hold, so the lookup is on the machine-code and message-type pair.
        queryWrapper.eq(RecordPostMsgSendTimeEntity::getMachineCode, machineCode);
        queryWrapper.eq(RecordPostMsgSendTimeEntity::getMessageType, messageType);
        return iRecordPostMsgSendTimeService.getOne(queryWrapper);
    }



    @UseDataSource(value = "master")
    public boolean updateSendTime(String machineCode, String messageType){
        if (StringUtils.isBlank(machineCode) || StringUtils.isBlank(messageType)) {
            return false;
        }
        // Writes the current time from DateUtils to every row for this machine code and message
        // type; the result reports whether the update succeeded.
        return UpdateChain.of(RecordPostMsgSendTimeEntity.class)
                .set(RecordPostMsgSendTimeEntity::getMessageSendTime, DateUtils.getCurrentTime())
                .where(RecordPostMsgSendTimeEntity::getMachineCode).eq(machineCode)
                .and(RecordPostMsgSendTimeEntity::getMessageType).eq(messageType)
                .update();
    }

    @UseDataSource(value = "master")
    public boolean addSendTime(String machineCode, String messageType){
        if (StringUtils.isBlank(machineCode) || StringUtils.isBlank(messageType)) {
            return false;
        }
        RecordPostMsgSendTimeEntity recordPostMsgSendTimeEntity = new RecordPostMsgSendTimeEntity();
        recordPostMsgSendTimeEntity.setMachineCode(machineCode);
        recordPostMsgSendTimeEntity.setMessageType(messageType);
        // A new record starts with an empty send time until updateSendTime fills it in.
        recordPostMsgSendTimeEntity.setMessageSendTime("");
        return iRecordPostMsgSendTimeService.save(recordPostMsgSendTimeEntity);
    }
}
