/*
 * Lombok bean holding an id, a total count and a recognized count.
 */
package com.brameto.services.bean.statistics;

import lombok.Data;

@Data
public class ObrCounter {
    private String id;
    private Integer totalCount;
    private Integer recognizedCount;
}
