/*
 * Exposes REST endpoints under /device-config that list, export to a spreadsheet, fetch one, add,
 * edit and delete DeviceConfig records. Each handler delegates to DeviceConfigService and wraps
 * the result with helpers inherited from BaseController. List and export bind filter fields from
 * request parameters into a DeviceConfig and pass it to the same service query, while add and edit
 * read the record from a JSON body. The service is the only state the controller holds.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.domain.DeviceConfig;
import com.brameto.services.common.annotation.Log;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.enums.BusinessType;
import com.brameto.services.common.utils.poi.ExcelUtil;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.brameto.services.service.DeviceConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备定义Controller
 */

@Api(tags = {"设备定义接口"})
@RestController
@RequestMapping("/device-config")
@AllArgsConstructor
public class DeviceConfigController extends BaseController
{
    // Set through the all-args constructor Lombok generates, so Spring injects it by constructor;
    // any field added here also becomes a constructor argument.
    private DeviceConfigService deviceConfigService;
    
    /**
     * 查询设备列表
     */
    @ApiOperation(value = "查询设备列表", notes = "查询设备列表")
    @GetMapping("/list")
    public TableDataInfo list(DeviceConfig tmDeviceConfig)
    {
        // startPage() is called directly before the query with nothing in between; export runs the
        // same query without this call.
        startPage();
        // The filter is bound from query parameters, not the body: each parameter whose name
        // matches a DeviceConfig property fills that property.
        List<DeviceConfig> list = deviceConfigService.findTmDeviceConfigList(tmDeviceConfig);
        return getDataTable(list);
    }

    /**
     * 导出设备列表
     */
    @ApiOperation(value = "导出设备列表", notes = "导出设备列表")
    @Log(title = "设备", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, DeviceConfig tmDeviceConfig)
    {
        List<DeviceConfig> list = deviceConfigService.findTmDeviceConfigList(tmDeviceConfig);
        // A new ExcelUtil is built per request, typed by the entity class, and writes to the
        // servlet response, which is why the method returns nothing.
        ExcelUtil<DeviceConfig> util = new ExcelUtil<DeviceConfig>(DeviceConfig.class);
        util.exportExcel(response, list, "设备数据");
    }

    /**
     * 获取设备详细信息
     */
    @ApiOperation(value = "获取设备详细信息", notes = "获取设备详细信息")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // Whatever the lookup returns, including null if the service gives null, is passed to
        // AjaxResult.success unchanged.
        return AjaxResult.success(deviceConfigService.findTmDeviceConfigById(id));
    }

    /**
     * 新增设备
     */
    @ApiOperation(value = "新增设备", notes = "新增设备")
    @Log(title = "设备", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody DeviceConfig tmDeviceConfig)
    {
        // The service's return value is turned into the response by the inherited toAjax.
        return toAjax(deviceConfigService.saveTmDeviceConfig(tmDeviceConfig));
    }

    /**
     * 修改设备
     */
    @ApiOperation(value = "修改设备", notes = "修改设备")
    @Log(title = "设备", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody DeviceConfig tmDeviceConfig)
    {
        return toAjax(deviceConfigService.editTmDeviceConfig(tmDeviceConfig));
    }

    /**
     * 删除设备
     */
    @ApiOperation(value = "删除设备", notes = "删除设备")
    @Log(title = "设备", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path segment into the array, so DELETE
        // /device-config/4,9 passes [4, 9] to the service in one call.
        return toAjax(deviceConfigService.removeTmDeviceConfigByIds(ids));
    }
}
