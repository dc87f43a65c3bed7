/*
 * Sends every stored upload record, machine by machine. All records are read from
 * DatabaseManagerByUploadData and grouped by their machine id string. Each record is then copied
 * into an UploadData and passed to UploadDataHelper.sendData, which performs the actual
 * transmission.
 */
package com.brameto.services.push.manager;

import com.brameto.services.bean.domain.UploadData;
import org.springframework.beans.BeanUtils;
import com.brameto.services.common.utils.spring.SpringUtils;
import com.brameto.services.helper.UploadDataHelper;
import com.brameto.services.push.database.DatabaseManagerByUploadData;
import com.brameto.services.push.database.RecordUpload.entity.RecordUploadEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UploadDataManager {
    private static final Logger log = LoggerFactory.getLogger(UploadDataManager.class);

    @Resource
    private NewStatusManager newStatusManager;

    @Resource
    private SendMessageManager sendMessageManager;

    /**
     * 发送消息给邮政的方法
     */
    public void handleUploadMessage() {
        try {

            // queryRecord
            List<RecordUploadEntity> list = SpringUtils.getBean(DatabaseManagerByUploadData.class).queryAllData(null);

            // 按machine_id分组
            ConcurrentHashMap<String, List<RecordUploadEntity>> map = list.stream()
                    .collect(Collectors.groupingBy(RecordUploadEntity::getMachineId, ConcurrentHashMap::new, Collectors.toList()));

            // Machines are visited in the map's iteration order, not database order. Within a
            // group, groupingBy with toList keeps the records in query order.
            for (String machineId : map.keySet()) {
                List<RecordUploadEntity> groupList = map.get(machineId);

                // 发送消息
                handleMachineData(machineId, groupList);
            }

        } catch (Exception e) {
            log.error("[UploadStatusManager.handleUploadMessage] Catch on exception:{}", e.getMessage());
        }
    }

    /**
     * 处理单个分拣机上报数据的方法
     */
    private void handleMachineData(String machineId, List<RecordUploadEntity> groupList) {
        log.info("[UploadStatusManager.handleMachineData] 开始处理machineId:{}的数据", machineId);

        try {
            // The catch is per machine, so an exception on one record skips the rest of that
            // machine's records while other machines still go out.
            for (RecordUploadEntity entity : groupList) {
                // 业务对象
                UploadData data = new UploadData();

                // 把entity的属性拷贝到对象里
                BeanUtils.copyProperties(entity, data);

                // 循环发给邮政：状态和事件先发消失报文；应答状态为0则完成，否则按退避重送，超过最大重送次数则失败
                SpringUtils.getBean(UploadDataHelper.class).sendData(data);
            }

        } catch (Exception e) {
            log.error("[UploadStatusManager.handleMachineData] Catch on exception:{}", e.getMessage());
        }
    }
}
