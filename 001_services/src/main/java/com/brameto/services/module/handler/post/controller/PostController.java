/*
 * Exposes two POST endpoints that each call one manager and then deviceInfoManager, and report the
 * outcome. Each returns a success result stamped with the current time, whose Status is OK or FAIL
 * from deviceInfoManager's boolean alone.
 */
package com.brameto.services.module.handler.post.controller;

import com.brameto.services.bean.model.DeviceInfoManager;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.module.handler.post.BuildPostStatusSendManager;
import com.brameto.services.module.handler.post.mapping.PostDeviceManager;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class PostController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(PostController.class);

    @Resource
    private PostDeviceManager postDeviceManager;

    @Resource
    private BuildPostStatusSendManager buildPostStatusSendManager;

    /**
     * The WinCC gateway's device state: reupload and reload also reach it (its own two handlers
     * joined these).
     */
    @Resource
    private DeviceInfoManager deviceInfoManager;

    /**
     * If doManualHandle runs but uploadAllStatus returns false, the reply is still a success
     * result with Status FAIL.
     */
    @PostMapping("/reupload")
    public AjaxResult reupload(@RequestParam Map<String, Object> params) {
        AjaxResult ajaxResult;
        try {
            buildPostStatusSendManager.doManualHandle();
            boolean uploadFlag = deviceInfoManager.uploadAllStatus();
            ajaxResult = AjaxResult.success();
            ajaxResult.put("time", DateUtils.getCurrentTime());
            ajaxResult.put("Status", uploadFlag ? "OK" : "FAIL");
        } catch (Exception e) {
            // Any exception from either call, even one thrown after doManualHandle has already
            // acted, becomes this fixed error result, and its details do not reach the caller.
            ajaxResult = AjaxResult.error("服务器内部异常");
        }
        return ajaxResult;
    }

    /**
     * Same shape as reupload: reInit must finish without throwing before reload runs, and only
     * reload's result sets Status.
     */
    @PostMapping("/reload")
    public AjaxResult reload(@RequestParam Map<String, Object> params) {
        AjaxResult ajaxResult;
        try {
            postDeviceManager.reInit();
            boolean reloadFlag = deviceInfoManager.reload();
            ajaxResult = AjaxResult.success();
            ajaxResult.put("time", DateUtils.getCurrentTime());
            ajaxResult.put("Status", reloadFlag ? "OK" : "FAIL");
        } catch (Exception e) {
            ajaxResult = AjaxResult.error("服务器内部异常");
        }
        return ajaxResult;
    }
}
