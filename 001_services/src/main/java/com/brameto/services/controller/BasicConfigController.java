/*
 * Exposes REST endpoints under /basic-config that list, export to a spreadsheet, fetch one, add,
 * edit and delete BasicConfig records. Each handler delegates to BasicConfigService and wraps the
 * result with helpers inherited from BaseController. List and export bind filter fields from
 * request parameters into a BasicConfig and pass it to the same service query, while add and edit
 * take the record as a JSON body. The service is the only state the controller holds.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.domain.BasicConfig;
import com.brameto.services.common.annotation.Log;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.enums.BusinessType;
import com.brameto.services.common.utils.poi.ExcelUtil;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.brameto.services.service.BasicConfigService;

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
 * 基本配置Controller
 */

@Api(tags = {"基本配置接口"})
@RestController
@RequestMapping("/basic-config")
@AllArgsConstructor
public class BasicConfigController extends BaseController
{
    // Set through the all-args constructor Lombok generates, so Spring injects it by constructor;
    // any field added to this class also joins that constructor.
    private BasicConfigService basicConfigService;
    
    /**
     * 查询基本配置列表
     */
    @ApiOperation(value = "查询基本配置列表", notes = "查询基本配置列表")
    @GetMapping("/list")
    public TableDataInfo list(BasicConfig tmBasicConfig)
    {
        // startPage() is called directly before the query with nothing in between; export runs the
        // same query without this call.
        startPage();
        // The filter is bound from query parameters, not the body: each parameter whose name
        // matches a BasicConfig property fills that property.
        List<BasicConfig> list = basicConfigService.findTmBasicConfigList(tmBasicConfig);
        return getDataTable(list);
    }

    /**
     * 导出基本配置列表
     */
    @ApiOperation(value = "导出基本配置列表", notes = "导出基本配置列表")
    @Log(title = "基本配置", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, BasicConfig tmBasicConfig)
    {
        List<BasicConfig> list = basicConfigService.findTmBasicConfigList(tmBasicConfig);
        // A new ExcelUtil is built per request, typed by the entity class, and writes to the
        // servlet response, which is why the method returns nothing.
        ExcelUtil<BasicConfig> util = new ExcelUtil<BasicConfig>(BasicConfig.class);
        util.exportExcel(response, list, "基本配置数据");
    }

    /**
     * 获取基本配置详细信息
     */
    @ApiOperation(value = "获取基本配置详细信息", notes = "获取基本配置详细信息")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // Whatever the lookup returns, including null if the service gives null, is passed to
        // AjaxResult.success unchanged.
        return AjaxResult.success(basicConfigService.findTmBasicConfigById(id));
    }

    /**
     * 新增基本配置
     */
    @ApiOperation(value = "新增基本配置", notes = "新增基本配置")
    @Log(title = "基本配置", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody BasicConfig tmBasicConfig)
    {
        // The service's return value is turned into the response by the inherited toAjax.
        return toAjax(basicConfigService.saveTmBasicConfig(tmBasicConfig));
    }

    /**
     * 修改基本配置
     */
    @ApiOperation(value = "修改基本配置", notes = "修改基本配置")
    @Log(title = "基本配置", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody BasicConfig tmBasicConfig)
    {
        return toAjax(basicConfigService.editTmBasicConfig(tmBasicConfig));
    }

    /**
     * 删除基本配置
     */
    @ApiOperation(value = "删除基本配置", notes = "删除基本配置")
    @Log(title = "基本配置", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path segment into the array, so DELETE /basic-config/3,7
        // passes [3, 7] to the service in one call.
        return toAjax(basicConfigService.removeTmBasicConfigByIds(ids));
    }
}
