/*
 * Receives a POST to /sys-setting that carries request metadata and a settings body, checks every
 * field and the token, and applies the settings through SysSettingHelper. changeSetting runs
 * checkParameters first, then asks the helper to record the request, which also flags a repeat; a
 * repeat gets a success reply at once. Otherwise the body is parsed as XML or JSON into SysConfig
 * and handed to the helper, and the success reply is stored under the request id. Check failures
 * arrive as ParameterCheckException carrying their own response, and any other error becomes a
 * generic failure response.
 */
package com.brameto.services.controller;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.brameto.services.bean.request.CommonReq;
import com.brameto.services.bean.request.SysConfig;
import com.brameto.services.bean.response.CommonRes;
import com.brameto.services.config.WinccConfig;
import com.brameto.services.constant.ParameterCheckConst;
import com.brameto.services.constant.ResponseErrorCodeConst;
import com.brameto.services.constant.ResponseStatusConst;
import com.brameto.services.constant.WinccConstants;
import com.brameto.services.exception.ParameterCheckException;
import com.brameto.services.helper.SysSettingHelper;
import com.brameto.services.module.handler.post.util.TokenUtils;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统配置接口
 **/
@RestController
@RequestMapping( "/sys-setting")
public class SysSettingController {

    private static final Logger log = LoggerFactory.getLogger( SysSettingController.class);

    /**
     * Used only for its secret key, from which checkParameters recomputes the expected token.
     */
    @Resource
    private WinccConfig.ManufacturerConfig manufacturerConfig;
    @Resource
    private SysSettingHelper sysSettingHelper;

    /**
     * 改变参数配置
     * @param req 参数配置数据
     * @return 结果
     */
    @PostMapping
    public CommonRes changeSetting(@ModelAttribute CommonReq req){
        log.info( "收到参数配置数据: {}。", JSON.toJSONString( req));
        try{
            // 检查参数
            this.checkParameters( req);
            // Trimming is safe here because checkParameters has already rejected a null request
            // id; the trimmed value is what goes back in the response.
            final String requestId = req.getRequest_id().trim();
            // The request is recorded before the body is parsed, so a repeated request is answered
            // with success without parsing the body or changing settings a second time.
            if( sysSettingHelper.saveRequest( req)){
                log.info( "重复接收，直接发送响应");
                final CommonRes res = this.makeSuccessResponse( requestId);
                return res;
            }

            // The body is parsed in the format that the request names.
            final String body = req.getRequest_body();
            // XmlMapper is used only when the trimmed format equals WinccConstants.XML; every
            // other format that passed the checks goes to fastjson.
            final SysConfig sysSettingParameter = WinccConstants.XML.equals( req.getFormat().trim())
                ? new XmlMapper().readValue( body, SysConfig.class)
                : JSON.parseObject( body, SysConfig.class);
            // 修改配置
            sysSettingHelper.changeSysSetting( sysSettingParameter);

            final CommonRes res = this.makeSuccessResponse( requestId);
            // Only this success path saves a response; replies built in either catch block are
            // returned without being stored.
            sysSettingHelper.saveResponse( req.getRequest_id(), res);
            return res;
        }catch( ParameterCheckException e){
            // throwCheckException puts the error code and message into the exception, so its
            // ready-made response is returned unchanged.
            final CommonRes res = e.getRes();
            return res;
        }catch( Throwable t){
            log.debug( t.getMessage(), t);
            log.error( "检查参数时未知异常发生: {}。", t.getMessage());
            // Body parse errors, helper failures and any other throwable end here; the client sees
            // only the UNEXPECTED_EXCEPTION code and a fixed message, while the details go to the
            // log.
            final CommonRes res = this.makeFailureResponse( req.getRequest_id(), t);
            return res;
        }
    }

    /**
     * 生成响应
     *
     * @param requestId 消息ID
     * @return 结果
     */
    private CommonRes makeSuccessResponse( String requestId){
        CommonRes res = new CommonRes();
        res.setRequestId( requestId);
        res.setStatus( ResponseStatusConst.SUCCESS);
        return res;
    }


    /**
     * 生成错误响应
     *
     * @param requestId 消息ID
     * @param t 异常
     * @return 结果
     */
    private CommonRes makeFailureResponse( String requestId, Throwable t){
        CommonRes res = new CommonRes();
        res.setRequestId( requestId);
        res.setStatus( ResponseStatusConst.FAILURE);
        res.setErrorCode( ResponseErrorCodeConst.UNEXPECTED_EXCEPTION);
        res.setErrorMsg( "未知错误");
        return res;
    }

    /**
     * 检查参数
     *
     * @param req 请求
     */
    private void checkParameters( CommonReq req){
        // The null checks come first so that each later step can call trim on its field without a
        // NullPointerException; any missing field stops the check here with NO_ENOUGH_PARAMETERS.
        if( req.getRequest_id() == null
            || req.getManufacturer_id() == null
            || req.getFormat() == null
            || req.getToken() == null
            || req.getRequest_time() == null
            || req.getRequest_body() == null
        ){
            log.error( "缺少一个或多个必传参数: {}。", JSON.toJSONString( req));
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_ENOUGH_PARAMETERS, "参数个数不够");
        }

        // 检查消息 ID
        String requestId = req.getRequest_id();
        if( StringUtils.isEmpty( requestId)){
            log.error( "消息ID为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_REQUSET_ID_OR_TOO_LONG, "request_id为空");
        }
        requestId = requestId.trim();
        final int n = requestId.length();
        final int maxLen = ParameterCheckConst.MAX_LENGTH_OF_REQUEST_ID;
        // Length is measured after trimming, so surrounding spaces do not count toward
        // MAX_LENGTH_OF_REQUEST_ID.
        if( n > maxLen){
            log.error( "消息ID超长。最大长度: {}, 实际长度： {}。", maxLen, n);
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_REQUSET_ID_OR_TOO_LONG, "request_id为空");
        }

        // 检查上报厂商 id
        String manufacturerId = req.getManufacturer_id();
        if( StringUtils.isEmpty( manufacturerId)){
            log.error( "分拣机厂商标识为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_MANUFACTURER_I_DOR_INVALID, "manufacturer_id为空");
        }
        manufacturerId = manufacturerId.trim();
        // The trimmed id must equal SHXB exactly, case included; anything else is rejected with
        // code 1005.
        if( !"SHXB".equals( manufacturerId)){
            log.error( "分拣机厂商标识不一致。期望值: {} 或 {}, 实际值: {}。", "SHXB", manufacturerId);
            sysSettingHelper.throwCheckException( 1005, "manufacturer_id不存在");
        }

        // 检查请求体格式
        String format = req.getFormat();
        if( StringUtils.isEmpty( format)){
            log.error( "请求体格式为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_FORMAT_OR_INVALID, "format为空");
        }
        format = format.trim();
        // Matching is case-sensitive after trimming: " JSON " passes, while "json" is rejected.
        if( !"JSON".equals( format)
            && !"XML".equals( format)
        ){
            log.error( "请求体格式不被支持。期望值: {} 或 {}, 实际值: {}。", "JSON", "XML", format);
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_FORMAT_OR_INVALID, "format不被支持");
        }

        // 检查请求体
        String requestBody = req.getRequest_body();
        if( StringUtils.isEmpty( requestBody)){
            log.error( "报文体为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_OR_EMPTY_REQUST_BODY, "request_body为空");
        }

        // 检查请求时间
        String requestTime = req.getRequest_time();
        if( StringUtils.isEmpty( requestTime)){
            log.error( "请求时间为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_REQUEST_TIME_OR_TIMEOUT, "requestTime为空");
        }
        requestTime = requestTime.trim();

        // 检查安全校验信息
        String token = req.getToken();
        if( StringUtils.isEmpty( token)){
            log.error( "安全校验信息为空。");
            sysSettingHelper.throwCheckException( ResponseErrorCodeConst.NO_TOKEN_OR_FAILED_TO_PARSE, "token为空");
        }
        token = token.trim();

        // The expected token is recomputed from the trimmed request id, the trimmed request time
        // and the configured secret key, and must equal the trimmed token exactly, otherwise code
        // 1004 is raised; the earlier checks guarantee none of these inputs is null.
        final String realToken = TokenUtils.getToken( requestId, requestTime, manufacturerConfig.getSecretKey());
        if( !token.equals( realToken)){
            log.error( "安全校验信息验证失败。参数值: {}。", token);
            sysSettingHelper.throwCheckException( 1004, "token验证失败");
        }
    }
}
