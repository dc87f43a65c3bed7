/*
 * Writes a list of beans into an HTTP response as a single-sheet .xlsx workbook. getExcelFields
 * gathers the @Excel fields of the bean class and of its superclasses. exportExcel writes their
 * names as the header row and then one row per list element, with columns in the order of that
 * field list. Read and write failures end up in the log only.
 */
package com.brameto.services.common.utils.poi;

import com.brameto.services.common.annotation.Excel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel相关处理：导出的列为实体中标注了 {@link Excel} 的字段（按声明顺序，父类字段在前）
 */
public class ExcelUtil<T>
{
    private static final Logger log = LoggerFactory.getLogger(ExcelUtil.class);

    /**
     * Class whose annotated fields, superclass fields included, become the columns.
     */
    private final Class<T> clazz;

    public ExcelUtil(Class<T> clazz)
    {
        this.clazz = clazz;
    }

    /**
     * 对list数据源将其里面的数据导出到excel表单，写入响应流（.xlsx）
     *
     * @param response 返回数据
     * @param list 导出数据集合
     * @param sheetName 工作表的名称
     */
    public void exportExcel(HttpServletResponse response, List<T> list, String sheetName)
    {
        // Headers are set before any body is written, because once the body is written they can no
        // longer change.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        List<Field> fields = getExcelFields();
        // try-with-resources closes the workbook after the write; the response stream is not
        // closed here.
        try (Workbook wb = new XSSFWorkbook())
        {
            Sheet sheet = wb.createSheet(sheetName);
            Row header = sheet.createRow(0);
            for (int i = 0; i < fields.size(); i++)
            {
                // The header text is the annotation's name, so the default "" gives an empty
                // header cell; readConverterExp is not used here.
                header.createCell(i).setCellValue(fields.get(i).getAnnotation(Excel.class).name());
            }
            // One formatter is created per call and reused for every date cell.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int r = 0; r < list.size(); r++)
            {
                // Data rows start below the header: element r goes to sheet row r + 1.
                Row row = sheet.createRow(r + 1);
                for (int i = 0; i < fields.size(); i++)
                {
                    Object value = fields.get(i).get(list.get(r));
                    Cell cell = row.createCell(i);
                    // Numbers become numeric cells as doubles (e.g. a Long 12 is 12.0), dates
                    // become formatted text, other values use toString, and null leaves the cell
                    // blank.
                    if (value instanceof Number)
                    {
                        cell.setCellValue(((Number) value).doubleValue());
                    }
                    else if (value instanceof Date)
                    {
                        cell.setCellValue(dateFormat.format((Date) value));
                    }
                    else if (value != null)
                    {
                        cell.setCellValue(value.toString());
                    }
                }
            }
            wb.write(response.getOutputStream());
        }
        catch (IOException | IllegalAccessException e)
        {
            // Only the message is logged; whatever part of the response was already written stays
            // as sent.
            log.error("导出Excel异常{}", e.getMessage());
        }
    }

    private List<Field> getExcelFields()
    {
        List<Class<?>> classes = new ArrayList<>();
        // Walks from clazz up to, but not including, Object and puts each class at the front, so
        // that Sub extends Base gives [Base, Sub] and base fields come first.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
        {
            classes.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : classes)
        {
            // Field order within a class is whatever getDeclaredFields returns, which the JDK does
            // not promise to be declaration order.
            for (Field field : c.getDeclaredFields())
            {
                if (field.isAnnotationPresent(Excel.class))
                {
                    // Lets exportExcel read private fields through Field.get.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
