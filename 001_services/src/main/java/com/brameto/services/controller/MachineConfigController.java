/*
 * Exposes REST endpoints under /machine-config that list, export to a spreadsheet, fetch one, add,
 * edit and delete MachineConfig records. Each handler delegates to MachineConfigService and wraps
 * the result with helpers inherited from BaseController. List and export bind filter fields from
 * request parameters into a MachineConfig and pass it to the same service query, while add and
 * edit read the record from a JSON body. The service is the only state the controller holds.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.domain.MachineConfig;
import com.brameto.services.common.annotation.Log;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.enums.BusinessType;
import com.brameto.services.common.utils.poi.ExcelUtil;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.brameto.services.service.MachineConfigService;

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
 * 机器定义Controller
 */

@Api(tags = {"机器定义接口"})
@RestController
@RequestMapping("/machine-config")
@AllArgsConstructor
public class MachineConfigController extends BaseController
{
    // Set through the all-args constructor Lombok generates, so Spring injects it by constructor;
    // any field added here also becomes a constructor argument.
    private MachineConfigService machineConfigService;
    
    /**
     * 查询机器列表
     */
    @ApiOperation(value = "查询机器列表", notes = "查询机器列表")
    @GetMapping("/list")
    public TableDataInfo list(MachineConfig tmMachineConfig)
    {
        // startPage() is called directly before the query with nothing in between; export runs the
        // same query without this call.
        startPage();
        // The filter is bound from query parameters, not the body: each parameter whose name
        // matches a MachineConfig property fills that property.
        List<MachineConfig> list = machineConfigService.findTmMachineConfigList(tmMachineConfig);
        return getDataTable(list);
    }

    /**
     * 导出机器列表
     */
    @ApiOperation(value = "导出机器列表", notes = "导出机器列表")
    @Log(title = "机器", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, MachineConfig tmMachineConfig)
    {
        List<MachineConfig> list = machineConfigService.findTmMachineConfigList(tmMachineConfig);
        // A new ExcelUtil is built per request, typed by the entity class, and writes to the
        // servlet response, which is why the method returns nothing.
        ExcelUtil<MachineConfig> util = new ExcelUtil<MachineConfig>(MachineConfig.class);
        util.exportExcel(response, list, "机器数据");
    }

    /**
     * 获取机器详细信息
     */
    @ApiOperation(value = "获取机器详细信息", notes = "获取机器详细信息")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // Whatever the lookup returns, including null if the service gives null, is passed to
        // AjaxResult.success unchanged.
        return AjaxResult.success(machineConfigService.findTmMachineConfigById(id));
    }

    /**
     * 新增机器
     */
    @ApiOperation(value = "新增机器", notes = "新增机器")
    @Log(title = "机器", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody MachineConfig tmMachineConfig)
    {
        // The service's return value is turned into the response by the inherited toAjax.
        return toAjax(machineConfigService.saveTmMachineConfig(tmMachineConfig));
    }

    /**
     * 修改机器
     */
    @ApiOperation(value = "修改机器", notes = "修改机器")
    @Log(title = "机器", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody MachineConfig tmMachineConfig)
    {
        return toAjax(machineConfigService.editTmMachineConfig(tmMachineConfig));
    }

    /**
     * 删除机器
     */
    @ApiOperation(value = "删除机器", notes = "删除机器")
    @Log(title = "机器", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path segment into the array, so DELETE
        // /machine-config/2,5 passes [2, 5] to the service in one call.
        return toAjax(machineConfigService.removeTmMachineConfigByIds(ids));
    }
}
