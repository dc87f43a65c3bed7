/*
 * Exposes POST /scada/reload, which rebuilds the SCADA-to-sorter mapping from the database so that
 * later polls use the new rows.
 */
package com.brameto.services.module.scada.controller;

import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.DateUtils;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.module.scada.ScadaMessageManager;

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
public class ScadaController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ScadaController.class);

    @Resource
    private ScadaMessageManager scadaMessageManager;

    @PostMapping("/scada/reload")
    public AjaxResult reload(@RequestParam Map<String, Object> params) {
        try {
            // reInitMapping catches its own exceptions and only logs them, so a failed database
            // query still returns this success response, leaving the mapping empty or partial. The
            // error branch runs only for exceptions raised outside the rebuild.
            scadaMessageManager.reInitMapping();
            AjaxResult ajaxResult = AjaxResult.success();
            ajaxResult.put("time", DateUtils.getCurrentTime());
            ajaxResult.put("Status", "OK");
            return ajaxResult;
        } catch (Exception e) {
            return AjaxResult.error("服务器内部异常");
        }
    }
}
