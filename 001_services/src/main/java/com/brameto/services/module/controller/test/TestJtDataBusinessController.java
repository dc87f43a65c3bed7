/*
 * Test endpoint that takes a JSON array by POST and logs it. It answers with a fixed success body
 * when the array has at least one element, and with an error result otherwise.
 */
package com.brameto.services.module.controller.test;

import com.alibaba.fastjson2.JSONArray;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping({"/assscanface/face/"})
public class TestJtDataBusinessController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(TestJtDataBusinessController.class);

    /**
     * 极兔小件上传接口
     *
     * @param reqBody 请求体
     */
    @PostMapping({"/assScanSmallUpper/smallUpperDataUpload"})
    public AjaxResult getUploadUrl(@RequestBody JSONArray reqBody) {
        log.info("[TestJtDataBusinessController] print RequestBody [reqBody:{}]", reqBody);
        // A missing body and an empty array both take the error branch; the content of the array
        // is never inspected.
        if (reqBody != null && !reqBody.isEmpty()) {
            AjaxResult ajaxResult = AjaxResult.success();
            // These keys add to or overwrite whatever AjaxResult.success() already put in the map,
            // so the body always carries code 1, succ true and fail false.
            ajaxResult.put("data","请求成功");
            ajaxResult.put("code",1);
            ajaxResult.put("msg","请求成功");
            ajaxResult.put("version",null);
            ajaxResult.put("fail",false);
            ajaxResult.put("succ",true);
            return ajaxResult;
        } else {
            return AjaxResult.error("请求体为空");
        }
    }


}
