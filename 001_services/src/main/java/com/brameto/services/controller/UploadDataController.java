/*
 * Exposes listing, lookup, create, update, delete and Excel export for UploadData records under
 * /upload-data. Each endpoint delegates to UploadDataService and wraps its result with helpers
 * from BaseController or AjaxResult. The service arrives through the sole constructor and is kept
 * in one field that all handlers share.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.domain.UploadData;
import com.brameto.services.common.annotation.Log;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.enums.BusinessType;
import com.brameto.services.common.utils.poi.ExcelUtil;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.brameto.services.service.UploadDataService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据上传接口
 *
 */
@Api(tags = "数据上传接口")
@RestController
@RequestMapping("/upload-data")
public class UploadDataController extends BaseController {

    private UploadDataService uploadDataService;

    @ApiOperation(value = "查询机器列表", notes = "查询机器列表")
    @GetMapping("/list")
    public TableDataInfo list(UploadData tmUploadData){
        // startPage runs immediately before the service query, and getDataTable turns the list
        // that query returns into the table response.
        startPage();
        List<UploadData> list = uploadDataService.findTmUploadDataList(tmUploadData);
        return getDataTable(list);
    }

    @ApiOperation(value = "导出机器列表", notes = "导出机器列表")
    @Log(title = "机器", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, UploadData tmUploadData) {
        // Uses the same filter as list but makes no startPage call, and writes every returned row
        // to the HTTP response as an Excel sheet titled 机器数据.
        List<UploadData> list = uploadDataService.findTmUploadDataList(tmUploadData);
        ExcelUtil<UploadData> util = new ExcelUtil<UploadData>(UploadData.class);
        util.exportExcel(response, list, "机器数据");
    }

    @ApiOperation(value = "获取机器详细信息", notes = "获取机器详细信息")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id){
        return AjaxResult.success(uploadDataService.findTmUploadDataById(id));
    }

    @ApiOperation(value = "新增机器", notes = "新增机器")
    @Log(title = "机器", businessType = BusinessType.INSERT)
    @PostMapping()
    public AjaxResult add(@RequestBody UploadData tmUploadData)
    {
        // toAjax converts the service's save result into an AjaxResult; edit and remove follow the
        // same pattern.
        return toAjax(uploadDataService.saveTmUploadData(tmUploadData));
    }

    @ApiOperation(value = "修改机器", notes = "修改机器")
    @Log(title = "机器", businessType = BusinessType.UPDATE)
    @PutMapping()
    public AjaxResult edit(@RequestBody UploadData tmUploadData)
    {
        return toAjax(uploadDataService.editTmUploadData(tmUploadData));
    }

    @ApiOperation(value = "删除机器", notes = "删除机器")
    @Log(title = "机器", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path segment into the array, so DELETE /upload-data/3,5
        // passes ids {3, 5} to the service in one call.
        return toAjax(uploadDataService.removeTmUploadDataByIds(ids));
    }

    @PostMapping("/device-status")
    public AjaxResult uploadDeviceStatus(@RequestParam(name = "name") String name) {
        return null;
    }


    public UploadDataController(UploadDataService uploadDataService) {
        this.uploadDataService = uploadDataService;
    }
}
