/*
 * Exposes REST endpoints under /sorter-config that list, export to a spreadsheet, fetch one, add,
 * edit and delete SorterConfig records. Each handler delegates to SorterConfigService and wraps
 * the result with helpers inherited from BaseController. List and export bind filter fields from
 * request parameters into a SorterConfig and pass it to the same service query, while add and edit
 * read the record from a JSON body. The service is the only state the controller holds.
 */
package com.brameto.services.controller;

import com.brameto.services.bean.domain.SorterConfig;
import com.brameto.services.common.annotation.Log;
import com.brameto.services.common.core.controller.BaseController;
import com.brameto.services.common.enums.BusinessType;
import com.brameto.services.common.utils.poi.ExcelUtil;
import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.brameto.services.service.SorterConfigService;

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
 * 分拣机定义Controller
 */

@Api(tags = {"分拣机定义接口"})
@RestController
@RequestMapping("/sorter-config")
@AllArgsConstructor
public class SorterConfigController extends BaseController
{
    // Set through the all-args constructor Lombok generates, so Spring injects it by constructor;
    // any field added here also becomes a constructor argument.
    private SorterConfigService sorterConfigService;
    
    /**
     * 查询分拣机列表
     */
    @ApiOperation(value = "查询分拣机列表", notes = "查询分拣机列表")
    @GetMapping("/list")
    public TableDataInfo list(SorterConfig tmSorterConfig)
    {
        // startPage() is called directly before the query with nothing in between; export runs the
        // same query without this call.
        startPage();
        // The filter is bound from query parameters, not the body: each parameter whose name
        // matches a SorterConfig property fills that property.
        List<SorterConfig> list = sorterConfigService.findTmSorterConfigList(tmSorterConfig);
        return getDataTable(list);
    }

    /**
     * 导出分拣机列表
     */
    @ApiOperation(value = "导出分拣机列表", notes = "导出分拣机列表")
    @Log(title = "分拣机", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(HttpServletResponse response, SorterConfig tmSorterConfig)
    {
        List<SorterConfig> list = sorterConfigService.findTmSorterConfigList(tmSorterConfig);
        // A new ExcelUtil is built per request, typed by the entity class, and writes to the
        // servlet response, which is why the method returns nothing.
        ExcelUtil<SorterConfig> util = new ExcelUtil<SorterConfig>(SorterConfig.class);
        util.exportExcel(response, list, "分拣机数据");
    }

    /**
     * 获取分拣机详细信息
     */
    @ApiOperation(value = "获取分拣机详细信息", notes = "获取分拣机详细信息")
    @GetMapping(value = "/{id}")
    public AjaxResult getInfo(@PathVariable("id") Long id)
    {
        // Whatever the lookup returns, including null if the service gives null, is passed to
        // AjaxResult.success unchanged.
        return AjaxResult.success(sorterConfigService.findTmSorterConfigById(id));
    }

    /**
     * 新增分拣机
     */
    @ApiOperation(value = "新增分拣机", notes = "新增分拣机")
    @Log(title = "分拣机", businessType = BusinessType.INSERT)
    @PostMapping
    public AjaxResult add(@RequestBody SorterConfig tmSorterConfig)
    {
        // The service's return value is turned into the response by the inherited toAjax.
        return toAjax(sorterConfigService.saveTmSorterConfig(tmSorterConfig));
    }

    /**
     * 修改分拣机
     */
    @ApiOperation(value = "修改分拣机", notes = "修改分拣机")
    @Log(title = "分拣机", businessType = BusinessType.UPDATE)
    @PutMapping
    public AjaxResult edit(@RequestBody SorterConfig tmSorterConfig)
    {
        return toAjax(sorterConfigService.editTmSorterConfig(tmSorterConfig));
    }

    /**
     * 删除分拣机
     */
    @ApiOperation(value = "删除分拣机", notes = "删除分拣机")
    @Log(title = "分拣机", businessType = BusinessType.DELETE)
	@DeleteMapping("/{ids}")
    public AjaxResult remove(@PathVariable Long[] ids)
    {
        // Spring splits a comma-separated path segment into the array, so DELETE
        // /sorter-config/1,6 passes [1, 6] to the service in one call.
        return toAjax(sorterConfigService.removeTmSorterConfigByIds(ids));
    }
}
