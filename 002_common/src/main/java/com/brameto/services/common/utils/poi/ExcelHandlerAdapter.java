package com.brameto.services.common.utils.poi;

/**
 * 描述：自定义导出Excel数据处理接口
 */

public interface ExcelHandlerAdapter {

    /**
     * 导出 格式化处理方法
     * @param value 单元格数据值
     * @param args excel注解args参数组
     * @return 格式化后的值
     */
    Object format(Object value, String[] args);
}
