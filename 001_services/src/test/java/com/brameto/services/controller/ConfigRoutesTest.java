/*
 * Runs one full lifecycle per configuration route against the running application. It posts three
 * rows tagged with a fresh value, checks paging and filtering of the list, reads and partly edits
 * one row, and exports the filtered rows as an xlsx sheet. It then deletes the rows and probes the
 * answers for an id that no longer exists. Each CSV case names the route, the string field used as
 * the filter, the field varied and edited, and fixed values for the remaining fields.
 */
package com.brameto.services.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brameto.services.SimbaTest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/**
 * The five configuration routes of the gateway over simba_monitor: add, list (filtered, paged), get, edit, export, delete.
 */
@SimbaTest
class ConfigRoutesTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * route, the string field filtered on (set to a fresh value), the field edited, other fields of the added rows
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "/basic-config   | basickey  | basicvalue   | basicdesc=test",
            "/device-config  | devId     | devName      | machineId=9999,sorterId=ST99,devType=Carrier,seqNo=1,extraSeqNo=1",
            "/machine-config | machineId | machineName  | type=Sorter,referenceSchema=simba_sorterdb,dataSendingInterval=300,plcIp=127.0.0.1",
            "/sorter-config  | sorterId  | sorterName   | machineId=9999,type=Sorter,lineNum=1,seqNo=1",
            "/upload-data    | machineId | response     | type=SORT_DATA,format=JSON,status=CANCELLED,requestBody={}"})
    void addListGetEditExportDelete(String route, String filterField, String editField, String others) {
        // A random nine-digit tag keeps this run's rows apart from rows left by other runs or
        // cases, since every list, export and count below filters on it.
        String tag = String.valueOf(ThreadLocalRandom.current().nextInt(100_000_000, 999_999_999));
        Map<String, Object> row = new HashMap<>();
        // Each name=value pair becomes a string entry, e.g. "seqNo=1" puts seqNo → "1", so all
        // these values go out as JSON strings.
        for (String pair : others.split(",")) {
            row.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        row.put(filterField, tag);
        // The same map is posted three times with editField set to v0, v1 and v2, so the rows
        // differ only there.
        for (int i = 0; i < 3; i++) {
            row.put(editField, "v" + i);
            assertEquals(200, rest.postForObject(route, row, Map.class).get("code"));
        }

        // list: only the rows of this filter value, paged by pageNum/pageSize
        String filter = "?" + filterField + "=" + tag;
        Map<?, ?> page1 = rest.getForObject(route + "/list" + filter + "&pageNum=1&pageSize=2", Map.class);
        // Three rows with pageSize 2 give a total of 3, two rows on page 1 and the remaining one
        // on page 2.
        assertEquals(3, page1.get("total"));
        assertEquals(2, ((List<?>) page1.get("rows")).size());
        assertEquals(1, ((List<?>) rest.getForObject(route + "/list" + filter + "&pageNum=2&pageSize=2", Map.class).get("rows")).size());
        List<Map<?, ?>> rows = rows(rest.getForObject(route + "/list" + filter, Map.class));
        assertEquals(3, rows.size());
        rows.forEach(r -> assertEquals(tag, r.get(filterField)));
        List<String> ids = rows.stream().map(r -> String.valueOf(r.get("id"))).collect(Collectors.toList());

        // get and edit
        String id = ids.get(0);
        Map<String, Object> edit = new HashMap<>();
        // The edit body holds only the id and the edited field. The later check that filterField
        // still equals the tag shows the other columns survive a partial update.
        edit.put("id", Long.valueOf(id));
        edit.put(editField, "edited");
        assertEquals(200, rest.exchange(route, HttpMethod.PUT, new HttpEntity<>(edit), Map.class).getBody().get("code"));
        Map<?, ?> data = (Map<?, ?>) rest.getForObject(route + "/" + id, Map.class).get("data");
        assertEquals("edited", data.get(editField));
        assertEquals(tag, data.get(filterField));

        // export: a sheet with a header row and the three listed rows
        byte[] xlsx = rest.postForObject(route + "/export" + filter, null, byte[].class);
        List<List<String>> sheet = sheet(xlsx);
        // Four rows: one header plus the three tagged rows.
        assertEquals(4, sheet.size());
        for (List<String> cells : sheet.subList(1, 4)) {
            // Counting exact cell matches makes sure the tag sits in one column only and is not
            // echoed into another.
            assertEquals(1, cells.stream().filter(tag::equals).count());
        }
        // Only the edited row carries the value, so the export reflects the edit made above.
        assertEquals(1, sheet.stream().filter(cells -> cells.contains("edited")).count());

        // delete the three; then a missing id: get answers no data, delete answers an error
        assertEquals(200, rest.exchange(route + "/" + String.join(",", ids), HttpMethod.DELETE, null, Map.class).getBody().get("code"));
        // After all three ids are deleted through one comma-joined path, the filtered total drops
        // to 0.
        assertEquals(0, rest.getForObject(route + "/list" + filter, Map.class).get("total"));
        Map<?, ?> missing = rest.getForObject(route + "/" + id, Map.class);
        assertEquals(200, missing.get("code"));
        // A missing id is not an error for get, which answers code 200 with no data entry, while a
        // delete of the same id answers 500.
        assertFalse(missing.containsKey("data"));
        Map<?, ?> deleteMissing = rest.exchange(route + "/" + id, HttpMethod.DELETE, null, Map.class).getBody();
        assertEquals(500, deleteMissing.get("code"));
        assertEquals("操作失败", deleteMissing.get("msg"));
        assertNull(deleteMissing.get("data"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<?, ?>> rows(Map<?, ?> table) {
        return (List<Map<?, ?>>) table.get("rows");
    }

    private static List<List<String>> sheet(byte[] xlsx) {
        // Reads the first sheet into rows of cell strings in iteration order; an unreadable
        // workbook surfaces as IllegalStateException.
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = wb.getSheetAt(0);
            List<List<String>> rows = new ArrayList<>();
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                for (Cell cell : row) {
                    cells.add(cell.toString());
                }
                rows.add(cells);
            }
            return rows;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
