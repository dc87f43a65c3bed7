/*
 * Sends device status, device event and sort data records to configured HTTP endpoints and keeps
 * each stored record in step with the reply. For status and event records, sendData first builds a
 * disappear message from the last accepted message of each device named in the new payload, posts
 * it with flag 0, and then posts the record itself with flag 1. Those last messages live in the
 * status and event maps of DeviceInfoManager, keyed by device class and device id, and they are
 * written only after a flag-1 upload gets a reply with status 0. A failed flag-1 upload gets a new
 * request time, a new token and a doubling, capped delay until the configured retry count runs
 * out, and then the record becomes FAILED. The class also reads pending status records for a
 * machine, saves records and tests whether a status or event payload holds any message.
 */
package com.brameto.services.helper;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.response.CommonRes;
import com.brameto.services.common.utils.DateUtils;
import org.apache.commons.lang3.StringUtils;
import cn.hutool.core.lang.UUID;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.enums.DeviceClass;
import com.brameto.services.enums.RequestType;
import com.brameto.services.enums.UploadDataStatus;
import com.brameto.services.service.BasicConfigService;
import com.brameto.services.service.UploadDataService;
import com.brameto.services.upload.event.DeviceEvent;
import com.brameto.services.upload.event.FaultMsg;
import com.brameto.services.upload.status.AbstractDeviceMsg;
import com.brameto.services.upload.status.CarrierMsg;
import com.brameto.services.upload.status.DeviceStatus;
import com.brameto.services.upload.status.DynamicScaleMsg;
import com.brameto.services.upload.status.ElectricMotorMsg;
import com.brameto.services.upload.status.GrayscaleMsg;
import com.brameto.services.upload.status.InductMsg;
import com.brameto.services.upload.status.LinesMsg;
import com.brameto.services.upload.status.ObrMsg;
import com.brameto.services.upload.status.PhysicalPosMsg;
import com.brameto.services.upload.status.SorterMsg;
import com.brameto.services.upload.status.WheelBeltMsg;
import com.brameto.services.util.HttpUtils;
import com.brameto.services.module.handler.post.util.TokenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 上报信息数据助手。
 */
@Service
public class UploadDataHelper {
    private static final Logger log = LoggerFactory.getLogger(UploadDataHelper.class);

    /**
     * Holds the URL, maximum retry interval and maximum retry count used for device status
     * uploads.
     */
    @Resource
    private WinccConfig.DeviceStatusUploadConfig statusConfig;
    /**
     * Holds the URL, maximum retry interval and maximum retry count used for device event uploads.
     */
    @Resource
    private WinccConfig.DeviceEventUploadConfig eventConfig;
    /**
     * Used for every record whose type is neither device status nor device event, both for its URL
     * and for its retry limits.
     */
    @Resource
    private WinccConfig.SortDataUploadConfig dataConfig;
    /**
     * Supplies the secret key that goes into every token computed here, for disappear messages and
     * for retries.
     */
    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;
    @Resource
    private BasicConfigService basicConfigService;
    @Resource
    private UploadDataService uploadDataService;
    @Resource
    private HttpUtils httpUtils;
    /**
     * Holds the last-status and last-event maps that this class both reads, to build disappear
     * messages, and writes, after a successful upload.
     */
    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * 发送上报报文。
     * 对于状态或故障报文，会在真正上送报文之前，自动上送一个消失报文。
     *
     * @param data 报文对象
     */
    public void sendData(UploadData data) {
        /* 对于状态或故障数据，在发送之前先发送一个消失报文 */
        if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
            // A null result means no device in the new payload had a cached message, so only the
            // new message is posted.
            UploadData disappearData = this.createUploadDataForDisappear(data);
            if (disappearData != null) {
                // The outcome of the disappear post is not checked here; the new message is posted
                // afterwards in every case, and nothing is stored for the disappear message.
                this.forSendData(disappearData, (byte) 0);
            } else {
                log.debug("跳过一个状态注销的上报。新状态消息: {}", JSON.toJSONString(data));
            }

        } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
            // Event records follow the same path, with the fault list deciding whether a disappear
            // message exists.
            UploadData disappearData = this.createUploadDataForDisappear(data);
            if (disappearData != null) {
                this.forSendData(disappearData, (byte) 0);
            } else {
                log.debug("跳过一个故障注销的上报。新故障消息: {}", JSON.toJSONString(data));
            }
        }

        // Sort data records reach this send directly, without a disappear step. Flag 1 is the only
        // flag that updates the stored record and the caches.
        this.forSendData(data, (byte) 1);
    }

    /**
     * 构造一个消失报文对象，其内容是当前消息中各设备的上一次状态或故障。
     *
     * @param data 当前要发送的数据。
     * @return 构造的新对象；如果没有任何旧消息则返回空。
     */
    public UploadData createUploadDataForDisappear(UploadData data) {
        UploadData disappearData = new UploadData();
        disappearData.setCreateTime(data.getCreateTime());
        disappearData.setFormat(data.getFormat());
        // Id 0 and a fresh request id set this message apart from the stored record; forSendData
        // never writes a flag-0 message back, so the id is never used for an update.
        disappearData.setId(0L);
        disappearData.setMachineId(data.getMachineId());
        disappearData.setManufacturerId(data.getManufacturerId());
        // Gives the disappear message its own request id, which also goes into its token.
        disappearData.setRequestId(UUID.randomUUID(true).toString(true));
        Date now = new Date();
        /* 按格式格式化后再转回，使保存的请求时间与计算token用的时间字符串一致。 */
        String requestTimeStr = TokenUtils.formatDate(now);
        disappearData.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
        disappearData.setRetryCount(data.getRetryCount());
        // The INIT status is set on an object that this method never saves.
        disappearData.setStatus(UploadDataStatus.INIT.getCode());
        /* 构造请求报文 */
        if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
            DeviceStatus deviceStatus = this.createStatusDataForDisappear(data);
            // Returns false when every list is null or empty; for example, a new payload naming
            // one carrier that has no cached status yields an empty carrier list and therefore a
            // null result.
            if (!this.hasAnyMessage(deviceStatus)) {
                /* 如果所有列表中都没有消息对象，则不做处理 */
                return null;
            }
            disappearData.setRequestBody(JSON.toJSONString(deviceStatus));
        } else {
            // Any type other than device status lands in this branch and is treated as an event;
            // sendData calls this method only for status and event records.
            DeviceEvent deviceEvent = this.createEventDataForDisappear(data);
            if (!this.hasAnyMessage(deviceEvent)) {
                /* 如果所有列表中都没有消息对象，则不做处理 */
                return null;
            }
            disappearData.setRequestBody(JSON.toJSONString(deviceEvent));
        }
        /* 这里的request_time也一定要是上一步新计算出来的request_time，而不能是数据库的值 */
        String token = TokenUtils.getToken(disappearData.getRequestId(), requestTimeStr, manufacturerConfig.getSecretKey());
        disappearData.setToken(token);
        // Copying the type makes forSendData pick the same URL as for the original record.
        disappearData.setType(data.getType());
        return disappearData;
    }

    private DeviceStatus createStatusDataForDisappear(UploadData data) {
        // The new record's body is parsed only to learn which devices it names; the content sent
        // comes from the cache.
        DeviceStatus deviceStatus = JSON.parseObject(data.getRequestBody(), DeviceStatus.class);
        // Ten lists are carried over. The chute, photoelectric and relation-device lists stay
        // unset, so they never add anything to a disappear status.
        DeviceStatus disappearStatus = new DeviceStatus();
        disappearStatus.setCarrierListMsg(this.createCarrierListMsgForDisappear(deviceStatus.getCarrierListMsg()));
        disappearStatus.setDynamicScaleListMsg(this.createDynamicScaleListMsgForDisappear(deviceStatus.getDynamicScaleListMsg()));
        disappearStatus.setElectricMotorListMsg(this.createElectricMotorListMsgForDisappear(deviceStatus.getElectricMotorListMsg()));
        disappearStatus.setGrayscaleListMsg(this.createGrayscaleListMsgForDisappear(deviceStatus.getGrayscaleListMsg()));
        disappearStatus.setInductListMsg(this.createtInductListMsgForDisappear(deviceStatus.getInductListMsg()));
        disappearStatus.setLinesListMsg(this.createLinesListMsgForDisappear(deviceStatus.getLinesListMsg()));
        disappearStatus.setObrListMsg(this.createObrListMsgForDisappear(deviceStatus.getObrListMsg()));
        disappearStatus.setPhysicalPosListMsg(this.createPhysicalPosListMsgForDisappear(deviceStatus.getPhysicalPosListMsg()));
        disappearStatus.setSorterListMsg(this.createSorterListMsgForDisappear(deviceStatus.getSorterListMsg()));
        disappearStatus.setWheelBeltListMsg(this.createWheelBeltListMsgForDisappear(deviceStatus.getWheelBeltListMsg()));

        return disappearStatus;
    }

    /**
     * Returns null for a null list and an empty list when no device has a cached status. The
     * cached message, not the new one, goes into the result, so the disappear message repeats the
     * fields last accepted for that device.
     */
    private List<CarrierMsg> createCarrierListMsgForDisappear(List<CarrierMsg> carrierListMsg) {
        if (carrierListMsg == null) return null;

        List<CarrierMsg> list = new ArrayList<>();
        for (CarrierMsg msg : carrierListMsg) {
            // The key is the class code, a hyphen and the device id, the same form
            // updateLastStatusCache writes; for device id 5 it is the CARRIER code followed by -5.
            String key = DeviceClass.CARRIER.getCode() + "-" + msg.getDevId();
            CarrierMsg lastMsg = (CarrierMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            // The zero flag is set on the object taken from the map, and that object is added to
            // the result; the new message's own flag is left as it was.
            if (lastMsg != null) {
                /* 用上一次的状态作为消失报文，并标记为消失 */
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.CARRIER.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the DYNAMICSCALE code.
     */
    private List<DynamicScaleMsg> createDynamicScaleListMsgForDisappear(List<DynamicScaleMsg> dynamicScaleListMsg) {
        if (dynamicScaleListMsg == null) return null;

        List<DynamicScaleMsg> list = new ArrayList<>();
        for (DynamicScaleMsg msg : dynamicScaleListMsg) {
            String key = DeviceClass.DYNAMICSCALE.getCode() + "-" + msg.getDevId();
            DynamicScaleMsg lastMsg = (DynamicScaleMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.DYNAMICSCALE.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the ELECTRICMOTOR code.
     */
    private List<ElectricMotorMsg> createElectricMotorListMsgForDisappear(List<ElectricMotorMsg> electricMotorListMsg) {
        if (electricMotorListMsg == null) return null;

        List<ElectricMotorMsg> list = new ArrayList<>();
        for (ElectricMotorMsg msg : electricMotorListMsg) {
            String key = DeviceClass.ELECTRICMOTOR.getCode() + "-" + msg.getDevId();
            ElectricMotorMsg lastMsg = (ElectricMotorMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.ELECTRICMOTOR.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the GRAYSCALE code.
     */
    private List<GrayscaleMsg> createGrayscaleListMsgForDisappear(List<GrayscaleMsg> grayscaleListMsg) {
        if (grayscaleListMsg == null) return null;

        List<GrayscaleMsg> list = new ArrayList<>();
        for (GrayscaleMsg msg : grayscaleListMsg) {
            String key = DeviceClass.GRAYSCALE.getCode() + "-" + msg.getDevId();
            GrayscaleMsg lastMsg = (GrayscaleMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.GRAYSCALE.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the INDUCT code.
     */
    private List<InductMsg> createtInductListMsgForDisappear(List<InductMsg> inductListMsg) {
        if (inductListMsg == null) return null;

        List<InductMsg> list = new ArrayList<>();
        for (InductMsg msg : inductListMsg) {
            String key = DeviceClass.INDUCT.getCode() + "-" + msg.getDevId();
            InductMsg lastMsg = (InductMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.INDUCT.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the LINESDEVICE code, which also
     * names the device class in the debug log.
     */
    private List<LinesMsg> createLinesListMsgForDisappear(List<LinesMsg> linesListMsg) {
        if (linesListMsg == null) return null;

        List<LinesMsg> list = new ArrayList<>();
        for (LinesMsg msg : linesListMsg) {
            String key = DeviceClass.LINESDEVICE.getCode() + "-" + msg.getDevId();
            LinesMsg lastMsg = (LinesMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.LINESDEVICE.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the OBR code.
     */
    private List<ObrMsg> createObrListMsgForDisappear(List<ObrMsg> obrListMsg) {
        if (obrListMsg == null) return null;

        List<ObrMsg> list = new ArrayList<>();
        for (ObrMsg msg : obrListMsg) {
            String key = DeviceClass.OBR.getCode() + "-" + msg.getDevId();
            ObrMsg lastMsg = (ObrMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.OBR.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the PHYSICALPOS code.
     */
    private List<PhysicalPosMsg> createPhysicalPosListMsgForDisappear(List<PhysicalPosMsg> physicalPosListMsg) {
        if (physicalPosListMsg == null) return null;

        List<PhysicalPosMsg> list = new ArrayList<>();
        for (PhysicalPosMsg msg : physicalPosListMsg) {
            String key = DeviceClass.PHYSICALPOS.getCode() + "-" + msg.getDevId();
            PhysicalPosMsg lastMsg = (PhysicalPosMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.PHYSICALPOS.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    private List<SorterMsg> createSorterListMsgForDisappear(List<SorterMsg> sorterListMsg) {
        if (sorterListMsg == null) return null;

        List<SorterMsg> list = new ArrayList<>();
        // A sorter message whose status ends with that code is skipped before any lookup, so no
        // cached status is sent for it even if one exists. The status must be non-null, because
        // endsWith is called on it directly.
        for (SorterMsg msg : sorterListMsg) {
            /* 这里针对分拣机的一些自动注销规则需要加在这里 */
            /* 如果分拣机在线，则不上送注销报文 */
            if (msg.getSorterStatus().endsWith("10100008")) {
                log.info("分拣机在线状态不需要自动注销。状态: {}。", JSON.toJSONString(msg));
                continue;
            }
            /* 寻找上次状态 */
            String key = DeviceClass.SORTER.getCode() + "-" + msg.getDevId();
            SorterMsg lastMsg = (SorterMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.SORTER.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Same lookup and flagging as the carrier list, keyed with the WHEELBELT code.
     */
    private List<WheelBeltMsg> createWheelBeltListMsgForDisappear(List<WheelBeltMsg> wheelBeltListMsg) {
        if (wheelBeltListMsg == null) return null;

        List<WheelBeltMsg> list = new ArrayList<>();
        for (WheelBeltMsg msg : wheelBeltListMsg) {
            String key = DeviceClass.WHEELBELT.getCode() + "-" + msg.getDevId();
            WheelBeltMsg lastMsg = (WheelBeltMsg) this.deviceInfoManager.getLastStatusMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", DeviceClass.WHEELBELT.getDesc(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * Collect time and sorter id and name are copied from the new event. The instruction list is
     * set empty, so only faults can make hasAnyMessage return true for the result.
     */
    private DeviceEvent createEventDataForDisappear(UploadData data) {
        DeviceEvent deviceEvent = JSON.parseObject(data.getRequestBody(), DeviceEvent.class);
        DeviceEvent disappearEvent = new DeviceEvent();
        disappearEvent.setCollectTime(deviceEvent.getCollectTime());
        disappearEvent.setInstructionListMsg(new ArrayList<>());
        disappearEvent.setSorterId(deviceEvent.getSorterId());
        disappearEvent.setSorterName(deviceEvent.getSorterName());
        disappearEvent.setFaultListMsg(this.createFaultListMsgForDisappear(deviceEvent.getFaultListMsg()));
        return disappearEvent;
    }

    /**
     * The key uses each message's own device class instead of a fixed code, which matches the keys
     * updateLastEventCache writes, and the lookup goes to the event map.
     */
    private List<FaultMsg> createFaultListMsgForDisappear(List<FaultMsg> faultListMsg) {
        if (faultListMsg == null) return null;

        List<FaultMsg> list = new ArrayList<>();
        for (FaultMsg msg : faultListMsg) {
            String key = msg.getDeviceClass() + "-" + msg.getDevId();
            FaultMsg lastMsg = (FaultMsg) this.deviceInfoManager.getLastEventMap().get(key);
            if (lastMsg != null) {
                lastMsg.setEvenFlag(new Integer(0));
                list.add(lastMsg);
            } else {
                log.debug("{} {} 没有旧状态。", msg.getDeviceClass(), msg.getDevId());
            }
        }

        return list;
    }

    /**
     * 真实地发送数据。
     * 对于正常报文：如果无应答、无法解析应答或应答指示失败，则更新记录以便重发；
     * 如果应答指示成功，则更新最后状态缓存并将记录更新为完成。
     * 对于消失报文：不更新任何记录。
     *
     * @param data 报文对象
     * @param createOrDisappear 1 表示正常报文，0 表示消失报文
     */
    private void forSendData(UploadData data, byte createOrDisappear) {
        // The post carries exactly the stored fields under these snake_case names, with the body
        // sent as a JSON string.
        Map<String, String> params = new HashMap<>();
        params.put("request_id", data.getRequestId());
        params.put("manufacturer_id", data.getManufacturerId());
        params.put("token", data.getToken());
        params.put("format", data.getFormat());
        params.put("request_body", data.getRequestBody());
        // The stored date is formatted again here, and this string must match the one used when
        // the token was computed; that holds because the stored date was round-tripped through the
        // same format.
        String requestTimeStr = TokenUtils.formatDate(data.getRequestTime());
        params.put("request_time", requestTimeStr);
        String url;
        if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
            url = this.statusConfig.getUrl();
        } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
            url = this.eventConfig.getUrl();
        } else {
            url = this.dataConfig.getUrl();
        }
        if (0 == createOrDisappear) {
            log.debug("设备状态或故障消失上报。");
        }
        log.info("数据上报类型: {}, 上报地址: {}。", data.getType(), url);
        // A null or empty reply counts as no reply, since StringUtils.isEmpty is true for both.
        String responseStr = this.httpUtils.post(url, params);
        log.debug("响应内容: {}。", responseStr);

        if (StringUtils.isEmpty(responseStr)) {
            log.warn("上传无响应后更新记录: {}。", responseStr);
            if (1 == createOrDisappear) {
                this.updateForRetry(data);
            }
        } else {
            // A reply that cannot be parsed gives null and is handled like a failed upload.
            CommonRes res = this.parseCommonRes(responseStr);
            if (res == null) {
                if (1 == createOrDisappear) {
                    log.warn("上传失败后更新记录。");
                    this.updateForRetry(data);
                }
            } else {
                /* 应答状态为0表示成功 */
                if (res.getStatus() == 0) {
                    // For a normal message the caches are updated before the record is marked
                    // finished, and they are filled from the sent body, not from the reply.
                    if (createOrDisappear == 1) {
                        if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
                            /* 首先更新上一次的状态集合 */
                            log.debug("上传成功后更新最后状态");
                            this.updateLastStatusCache(data);
                        } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
                            /* 首先更新上一次的故障状态集合 */
                            log.debug("上传成功后更新最后故障");
                            this.updateLastEventCache(data);
                        }
                        /* 上传成功后更新数据 */
                        log.debug("上传成功后更新记录。");
                        // The reply text is stored only on success; retries keep whatever response
                        // the record already had.
                        data.setResponse(responseStr);
                        updateStatusForSuccess(data);
                    } else {
                        log.debug("设备状态或故障消失上报成功");
                    }
                } else {
                    // Any non-zero status schedules a retry for a normal message; a failed
                    // disappear message has no further effect.
                    if (createOrDisappear == 1) {
                        this.updateForRetry(data);
                    }
                }
            }
        }
    }

    /**
     * 更新最后的状态缓存。
     *
     * @param data 上报成功的状态报文
     */
    private void updateLastStatusCache(UploadData data) {
        // Parses the body that was just accepted, so the cache holds exactly what the server
        // received.
        String jsonStr = data.getRequestBody();
        DeviceStatus deviceStatus = JSON.parseObject(jsonStr, DeviceStatus.class);
        // Eleven lists are cached, including the chute list, which the disappear builders never
        // read.
        this.updateLastStatusCache(deviceStatus.getCarrierListMsg(), DeviceClass.CARRIER.getCode());
        this.updateLastStatusCache(deviceStatus.getChuteListMsg(), DeviceClass.CHUTE.getCode());
        this.updateLastStatusCache(deviceStatus.getDynamicScaleListMsg(), DeviceClass.DYNAMICSCALE.getCode());
        this.updateLastStatusCache(deviceStatus.getElectricMotorListMsg(), DeviceClass.ELECTRICMOTOR.getCode());
        this.updateLastStatusCache(deviceStatus.getGrayscaleListMsg(), DeviceClass.GRAYSCALE.getCode());
        this.updateLastStatusCache(deviceStatus.getInductListMsg(), DeviceClass.INDUCT.getCode());
        this.updateLastStatusCache(deviceStatus.getLinesListMsg(), DeviceClass.LINESDEVICE.getCode());
        this.updateLastStatusCache(deviceStatus.getObrListMsg(), DeviceClass.OBR.getCode());
        this.updateLastStatusCache(deviceStatus.getPhysicalPosListMsg(), DeviceClass.PHYSICALPOS.getCode());
        this.updateLastStatusCache(deviceStatus.getSorterListMsg(), DeviceClass.SORTER.getCode());
        this.updateLastStatusCache(deviceStatus.getWheelBeltListMsg(), DeviceClass.WHEELBELT.getCode());
    }

    /**
     * Null or empty lists are skipped. Each message overwrites the entry for its key, so when one
     * list names the same device twice, the later message stays in the cache.
     */
    private void updateLastStatusCache(List<? extends AbstractDeviceMsg> msgList, String deviceClass) {
        if (CollectionUtils.isEmpty(msgList)) return;
        for (AbstractDeviceMsg msg : msgList) {
            String key = deviceClass + "-" + msg.getDevId();
            this.deviceInfoManager.getLastStatusMap().put(key, msg);
        }
    }

    /**
     * Only the fault list is cached; instructions in the event body are not stored.
     */
    private void updateLastEventCache(UploadData data) {
        String jsonStr = data.getRequestBody();
        DeviceEvent deviceEvent = JSON.parseObject(jsonStr, DeviceEvent.class);
        this.updateLastEventCache(deviceEvent.getFaultListMsg());
    }

    private void updateLastEventCache(List<FaultMsg> msgList) {
        if (CollectionUtils.isEmpty(msgList)) return;
        for (FaultMsg msg : msgList) {
            // Keys come from the message's own device class, the same form
            // createFaultListMsgForDisappear looks up.
            String key = msg.getDeviceClass() + "-" + msg.getDevId();
            this.deviceInfoManager.getLastEventMap().put(key, msg);
        }
    }

    /**
     * 解析应答消息体。
     * 如果解析异常，则返回空。
     *
     * @param responseStr Json格式的响应对象消息体。
     * @return 对象。
     */
    private CommonRes parseCommonRes(String responseStr) {
        // Catching Throwable turns any parse error into a null result, which forSendData turns
        // into a retry for normal messages.
        try {
            log.debug("解析响应: {}。", responseStr);
            CommonRes res = JSON.parseObject(responseStr, CommonRes.class);
            log.debug("解析成功: {}。", JSON.toJSONString(res));
            return res;
        } catch (Throwable t) {
            log.debug(t.getMessage(), t);
            log.error("解析响应失败。错误信息: {}。响应内容: {}。", t.getMessage(), responseStr);
            return null;
        }
    }

    /**
     * Marks the record FINISHED and writes it by id, so the record passed in must carry its saved
     * id.
     */
    private void updateStatusForSuccess(UploadData data) {
        data.setStatus(UploadDataStatus.FINISHED.getCode());
        data.setUpdateTime(new Date());
        this.uploadDataService.updateById(data);
    }

    /**
     * 更新记录以便重发：重新计算请求时间和token，并增加重试次数。
     * 如果次数超过则需要更新的状态是{@link com.brameto.services.enums.UploadDataStatus#FAILED}。
     *
     * @param data 需要更新的数据
     */
    private void updateForRetry(UploadData data) {
        /* 计算要延时多久再发 */
        int intervalSecond = this.calcRetryInterval(data);
        /* 生成新的请求时间，把原始的记录直接更新成需要重发的数据 */
        if (intervalSecond > 0) {
            log.debug("更新报文重送间隔秒数。报文请求ID: {}, 间隔: {}。", data.getRequestId(), intervalSecond);
            // The delay is converted to milliseconds as a long; an interval of 4 puts the new
            // request time 4000 ms after now.
            Date requestTime = new Date(System.currentTimeMillis() + intervalSecond * 1000L);
            String requestTimeStr = TokenUtils.formatDate(requestTime);
            /* 按格式格式化后再转回，使保存的请求时间与计算token用的时间字符串一致。 */
            data.setRequestTime(DateUtils.dateTime(DateUtils.YYYY_MM_DD_HH_MM_SS, requestTimeStr));
            log.info("requestId: {}. request_time: {}。", data.getRequestId(), requestTimeStr);
            // The token depends on the request time string, so it has to be computed again
            // whenever that time changes.
            String token = TokenUtils.getToken(data.getRequestId(), requestTimeStr, this.manufacturerConfig.getSecretKey());
            log.info("更新计算的token: {}。", token);
            data.setToken(token);
            // The stored count grows by one, matching the increment calcRetryInterval applied to
            // its local copy, so the next failure starts from the new count.
            data.setRetryCount(data.getRetryCount() + 1);
            data.setStatus(UploadDataStatus.RETRYING.getCode());
        } else {
            // A zero interval marks the record FAILED and leaves its token, request time and retry
            // count unchanged.
            data.setStatus(UploadDataStatus.FAILED.getCode());
        }
        data.setUpdateTime(new Date());
        // Both branches write the record, so a retry also needs the record's saved id.
        this.uploadDataService.updateById(data);
    }

    /**
     * 计算重送的间隔时间，如果返回0意味着需要失败处理。
     * 规则： 2的次方分布，2秒，4秒 ... 2^n幂次，如果大于配置的最大值，则采用最大值。并判断是否已经超过最大重发次数。
     *
     * @param data 需要重送的数据
     * @return 下次发送的间隔秒数
     */
    private int calcRetryInterval(UploadData data) {
        // The interval starts at 1 and doubles once for each attempt, counting the one about to be
        // scheduled.
        int intervalSecond = 1;
        /* 获取重送最大次数和最大间隔 */
        int retryCount = data.getRetryCount();
        // The increment counts the attempt being scheduled, while the stored count stays unchanged
        // until updateForRetry.
        retryCount++;
        int maxInterval;
        int maxRetryCount;
        if (RequestType.DEVICE_STATUS.getCode().equals(data.getType())) {
            maxInterval = this.statusConfig.getMaxInterval();
            maxRetryCount = this.statusConfig.getMaxRetryCount();
        } else if (RequestType.DEVICE_EVENT.getCode().equals(data.getType())) {
            maxInterval = this.eventConfig.getMaxInterval();
            maxRetryCount = this.eventConfig.getMaxRetryCount();
        } else {
            maxInterval = this.dataConfig.getMaxInterval();
            maxRetryCount = this.dataConfig.getMaxRetryCount();
        }

        // With a maximum of 3 and a stored count of 3, the count becomes 4, exceeds the limit and
        // returns 0, which the caller treats as failure.
        if (retryCount > maxRetryCount) {
            log.error("报文超过重送次数。报文请求ID: {}, 累计尝试次数: {}。", data.getRequestId(), retryCount);
            return 0;
        }

        // With a maximum interval of 8, counts 1, 2 and 3 give 2, 4 and 8 seconds; at count 4 the
        // loop reaches 8, hits the cap and stays at 8.
        for (int i = 0; i < retryCount; i++) {
            if (intervalSecond >= maxInterval) {
                intervalSecond = maxInterval;
                break;
            } else {
                intervalSecond = 2 * intervalSecond;
            }
        }
        return intervalSecond;
    }

    /**
     * 获取尚未发送成功的设备状态数据列表，最多100条。
     */
    public List<UploadData> getDeviceStatusList(MachineConfig machine) {
        /* 规则： 只取初始化、重试状态的数据，按照状态、ID升序排序 */
        Collection<String> statusList = Arrays.asList(
            UploadDataStatus.INIT.getCode(),
            UploadDataStatus.RETRYING.getCode());
        // Selects only device status records of the given machine in INIT or RETRYING state; the
        // limit is appended as raw SQL text at the end of the query.
        Wrapper<UploadData> query = Wrappers.<UploadData>lambdaQuery()
            .in(UploadData::getStatus, statusList)
            .eq(UploadData::getMachineId, machine.getMachineId())
            .eq(UploadData::getType, RequestType.DEVICE_STATUS.getCode())
            .orderByAsc(UploadData::getStatus)
            .orderByAsc(UploadData::getId)
            .last(" limit 100");
        // Returns at most 100 records, possibly none, in status and then id order.
        List<UploadData> list = this.uploadDataService.list(query);
        return list;
    }

    /**
     * 保存数据。
     *
     * @param data 数据
     */
    public void saveUploadData(UploadData data) {
        // Storage goes through the service's own save method rather than a generic save.
        this.uploadDataService.saveTmUploadData(data);
    }

    /**
     * 判断设备状态消息对象中是否包含有任意实例对象。
     * 如果所有列表都为空，则表示不包含任意一个实例对象。
     *
     * @param status 状态消息对象
     * @return 如果至少有一个则返回真值，否则返回false
     */
    public boolean hasAnyMessage(DeviceStatus status) {
        // Stops at the first non-empty list and treats null lists as empty, as
        // CollectionUtils.isNotEmpty does. It checks thirteen lists, more than the disappear
        // builder fills.
        if (status == null) return false;
        if (CollectionUtils.isNotEmpty(status.getCarrierListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getChuteListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getDynamicScaleListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getElectricMotorListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getGrayscaleListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getInductListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getLinesListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getObrListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getPhotoelectricListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getPhysicalPosListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getRelationDeviceListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getSorterListMsg())) return true;
        if (CollectionUtils.isNotEmpty(status.getWheelBeltListMsg())) return true;
        return false;
    }

    /**
     * 判断设备事件消息对象中是否包含有任意实例对象。
     * 如果所有列表都为空，则表示不包含任意一个实例对象。
     *
     * @param event 事件消息对象
     * @return 如果至少有一个则返回真值，否则返回false
     */
    public boolean hasAnyMessage(DeviceEvent event) {
        // A null event, or one whose fault and instruction lists are both null or empty, gives
        // false.
        if (event == null) return false;
        if (CollectionUtils.isNotEmpty(event.getFaultListMsg())) return true;
        if (CollectionUtils.isNotEmpty(event.getInstructionListMsg())) return true;
        return false;
    }
}
