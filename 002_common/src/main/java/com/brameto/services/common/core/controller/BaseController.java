/*
 * Helpers for web controllers that build paged and plain replies. startPage reads pageNum and
 * pageSize from the current request and starts PageHelper paging. It must run just before the
 * query it pages, and getDataTable must then get that query's list so the full total can be read
 * from it. toAjax turns an affected-row count into a success or error reply.
 */
package com.brameto.services.common.core.controller;

import com.brameto.services.common.utils.sql.core.domain.AjaxResult;
import com.brameto.services.common.utils.sql.core.page.TableDataInfo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * web层通用数据处理
 */
public class BaseController
{
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 设置请求分页数据：请求参数 pageNum、pageSize 都有时，下一条查询按页查询
     */
    protected void startPage()
    {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, so this only works while a request is being handled.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String pageNum = request.getParameter("pageNum");
        String pageSize = request.getParameter("pageSize");
        if (StringUtils.isNotBlank(pageNum) && StringUtils.isNotBlank(pageSize))
        {
            // Both values are trimmed, so " 2 " becomes 2; text that is not a number throws
            // NumberFormatException.
            PageHelper.startPage(Integer.parseInt(pageNum.trim()), Integer.parseInt(pageSize.trim()));
        }
    }

    /**
     * 响应请求分页数据
     */
    protected TableDataInfo getDataTable(List<?> list)
    {
        TableDataInfo rspData = new TableDataInfo();
        rspData.setCode(200);
        rspData.setMsg("查询成功");
        rspData.setRows(list);
        // For a PageHelper page list this is the row count over all pages; for a plain list it is
        // just the list size.
        rspData.setTotal(new PageInfo<>(list).getTotal());
        return rspData;
    }

    /**
     * 响应返回结果
     *
     * @param rows 影响行数
     * @return 操作结果
     */
    protected AjaxResult toAjax(int rows)
    {
        // Zero rows gives an error reply, e.g. an update that matched nothing.
        return rows > 0 ? AjaxResult.success() : AjaxResult.error();
    }
}
