/*
 * Applies system-setting requests to a sorter's machine configuration, and records each received
 * request and its response so that repeated requests can be recognised. changeSysSetting validates
 * the request and loads the MachineConfig by sorter ID. It then walks the parameter list, parses
 * each value as a long interval and writes it to the field chosen by the parameter class and name.
 * saveRequest and saveResponse share ReceivedData rows keyed by request ID: saveRequest runs first
 * and creates a row with a "{}" response or bumps the retry count, and saveResponse later stores
 * the real response.
 */
package com.brameto.services.helper;

import com.alibaba.fastjson.JSON;
import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.bean.domain.ReceivedData;
import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.bean.request.CommonReq;
import com.brameto.services.bean.request.SysConfig;
import com.brameto.services.bean.response.CommonRes;
import com.brameto.services.bean.setting.Parameter;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.constant.ParameterCheckConst;
import com.brameto.services.constant.ResponseErrorCodeConst;
import org.apache.commons.lang3.StringUtils;
import com.brameto.services.enums.ParameterClass;
import com.brameto.services.enums.ReceivedDataStatus;
import com.brameto.services.enums.RequestType;
import com.brameto.services.exception.ParameterCheckException;
import com.brameto.services.service.MachineConfigService;
import com.brameto.services.service.ReceivedDataService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SysSettingHelper {
    private static final Logger log = LoggerFactory.getLogger(SysSettingHelper.class);

    @Resource
    private MachineConfigService machineConfigService;

    @Resource
    private ReceivedDataService receivedDataService;

    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * Throws ParameterCheckException when a request field is empty, the sorter is unknown or no
     * parameter was applied. The config is saved after each applied parameter, so earlier ones
     * stay saved even if a later parameter throws.
     */
    public void changeSysSetting(SysConfig sysSettingParameter){
        checkParameters(sysSettingParameter);
        // 获取分拣机配置
        String machineId = sysSettingParameter.getSorterId();
        MachineConfig config = machineConfigService.getMachineConfigByMachineId(machineId);
        if (config==null){
            // An unknown sorter ID stops the request before any parameter is examined.
            throw new ParameterCheckException(null);
        }
        // 配置系统参数
        List<Parameter> parameterList = sysSettingParameter.getConfigDataListMsg();
        log.info("参数配置个数为: {}。", parameterList.size());
        // Set only once a parameter reaches updateById; skipped parameters leave it false.
        boolean atleastOneSuccess = false;
        for (Parameter param : parameterList) {
            log.debug("当前参数: {}。", JSON.toJSONString(param));
            // 参数校验
            checkParameters(param);
            // 设置配置
            String paramClass = param.getParamClass().trim(); // 日志信息、排块数据、设备事件、设备状态
            String paramName = param.getParamName().trim(); // 使用目前软件中标识的配置项名
            String paramValue = param.getParamValue().trim(); // 使用目前软件中标识的配置项值
            // 检查参数名
            if (!"推送间隔".equals(paramName)&&!"故障提醒周期".equals(paramName)){
                String[] supportedParamNames={"推送间隔","故障提醒周期"};
                log.error("不支持的参数配置名。支持的参数名列表为: {}, 实际的参数名为: {}。",
                        supportedParamNames, paramName);
                continue;
            }
            // Non-numeric text such as "10s" makes parseLong throw NumberFormatException, which
            // leaves the method before the all-failed check.
            long interval = Long.parseLong(paramValue);
            // Values below the minimum constant are skipped, not raised to the minimum.
            if (interval<ParameterCheckConst.MIN_SECONDS_OF_SEND_INTERVAL){
                log.error("发送间隔太小，忽略此配置。配置信息: {}。", JSON.toJSONString(param));
                continue;
            }
            // 配置间隔
            if (ParameterClass.SORT_DATA.getDesc().equals(paramClass)){
                if (!"推送间隔".equals(paramName)){
                    log.warn("不支持的参数设置: {}。", JSON.toJSONString(param));
                    continue;
                }
                config.setDataSendingInterval(interval);
            }else if (ParameterClass.DEVICE_STATE.getDesc().equals(paramClass)){
                if ("推送间隔".equals(paramName)){
                    config.setStatusSendingInterval(interval);
                }else if ("reset".equals(paramName)){
                    deviceInfoManager.reset();
                }else{
                    log.warn("不支持的参数设置: {}。", JSON.toJSONString(param));
                    continue;
                }
            }else if (ParameterClass.DEVICE_EVENT.getDesc().equals(paramClass)){
                if (!"故障提醒周期".equals(paramName)){
                    log.warn("不支持的参数设置: {}。", JSON.toJSONString(param));
                    continue;
                }
                config.setEventSendingInterval(interval);
            }else if (ParameterClass.LOG_MSG.getDesc().equals(paramClass)){
                if (!"推送间隔".equals(paramName)){
                    log.warn("不支持的参数设置: {}。", JSON.toJSONString(param));
                    continue;
                }
                config.setLogSendingInterval(interval);
            }else {
                // This list of descriptions is built only for the error log.
                List<String> supportedParamClasses = Arrays.asList(ParameterClass.values())
                        .stream().map(e->e.getDesc()).collect(Collectors.toList());
                log.error("不支持的参数配置种别。支持的种别列表为: {}, 实际的种别为: {}。",
                        supportedParamClasses, paramClass);
                continue;
            }
            // Writes the whole shared config object, so each update carries every interval changed
            // so far in this call.
            machineConfigService.updateById(config);
            atleastOneSuccess = true;
        }
        // Throws only when every parameter was skipped; partial success returns normally.
        if (!atleastOneSuccess){
            log.error("参数配置全部失败。");
            // Failed 没有任何参数配置设置成功
            throwCheckException(ResponseErrorCodeConst.OTHER_CLIENT_EXCEPTION,"没有任何参数配置设置成功");
        }
    }

    /**
     * Always throws and never returns normally.
     */
    public void throwCheckException(int errorCode,String errorMsg){
        throw new ParameterCheckException(errorCode,errorMsg);
    }

    /**
     * StringUtils.isEmpty lets a whitespace-only value such as " " through. After trimming it
     * becomes "", so the name filter skips it, or parseLong throws if it is the value.
     */
    private void checkParameters(Parameter param) {
        // 参数种别
        String paramClass = param.getParamClass();
        if (StringUtils.isEmpty(paramClass)) {
            log.error("参数种别为空。");
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: paramClass。");
        }
        // 参数名
        String paramName = param.getParamName();
        if (StringUtils.isEmpty(paramName)) {
            log.error("参数名为空。");
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: paramName。");
        }
        // 参数值
        String paramValue = param.getParamValue();
        if (StringUtils.isEmpty(paramValue)) {
            log.error("参数值为空。");
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: paramValue。");
        }
    }

    /**
     * Fields are checked in order sorterId, orgCode, parameter list; the first empty one decides
     * the error message.
     */
    private void checkParameters(SysConfig sysSettingParameter) {
        // 分拣机ID
        String sorterId = sysSettingParameter.getSorterId();
        if (StringUtils.isEmpty(sorterId)) {
            log.error("分拣机ID不存在或为空: {}。", sorterId);
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: sorterId。");
        }
        // 组织代码
        String orgCode = sysSettingParameter.getOrgCode();
        if (StringUtils.isEmpty(orgCode)) {
            log.error("组织代码不存在或为空: {}。", orgCode);
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: orgCode。");
        }
        // 配置数据列表
        List<Parameter> configDataList = sysSettingParameter.getConfigDataListMsg();
        if (CollectionUtils.isEmpty(configDataList)) {
            log.error("配置数据列表不存在或为空: {}。", configDataList);
            throw new ParameterCheckException(ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "缺少参数或参数为空。参数名: configDataListMsg。");
        }
    }

    /**
     * Returns true when this request ID already has a real stored response, so the caller can
     * answer without reprocessing. Returns false when the request must be processed.
     */
    public boolean saveRequest(CommonReq req){
        log.info("保存接收到的请求: {}", JSON.toJSONString(req));
        ReceivedData data = receivedDataService.getByRequestId(req.getRequest_id());
        if (data!=null){
            // The retry count is increased on every repeat, whether or not it was already
            // answered.
            data.setRetryCount(data.getRetryCount()+1);
            receivedDataService.updateById(data); // 记录重试次数

            // An empty or placeholder "{}" response means the earlier attempt never got a response
            // saved, so the request is handled again.
            if (StringUtils.isEmpty(data.getResponse())||"{}".equals(data.getResponse())){
                log.info("接收到重送的请求，重新处理。");
                return false;
            }

            log.info("接收到重送的请求，直接返回成功响应。");
            return true;
        }
        data = new ReceivedData();
        data.setFormat(req.getFormat());
        data.setManufacturerId(req.getManufacturer_id());
        data.setType(RequestType.SYS_SETTING.getCode());
        // The request body is not stored; both body and response start as the "{}" placeholder.
        data.setRequestBody("{}");
        data.setResponse("{}");
        data.setRequestId(req.getRequest_id());
        // request_time must match this millisecond pattern for the conversion.
        data.setRequestTime(DateUtils.dateTime("yyyy-MM-dd HH:mm:ss.SSS", req.getRequest_time()));
        data.setToken(req.getToken());
        data.setStatus(ReceivedDataStatus.RECEIVED.getCode());
        receivedDataService.save(data);
        return false;
    }

    /**
     * Must follow saveRequest for the same ID; otherwise it logs an error and returns without
     * saving anything.
     */
    public void saveResponse(String requestId,CommonRes res){
        log.info("保存响应: {}, 原请求ID: {}。", JSON.toJSONString(res),requestId);
        ReceivedData data = receivedDataService.getByRequestId(requestId);
        if (data==null) {
            log.error("找不到原请求。请求ID: {}。", requestId);
            return;
        }
        // Once this is stored, a later saveRequest with the same ID returns true.
        data.setResponse(JSON.toJSONString(res));
        data.setStatus(ReceivedDataStatus.RESPONSED.getCode());
        receivedDataService.updateById(data);
    }
}
