/*
 * Lombok bean carrying a used size and a free size as floats.
 */
package com.brameto.services.bean.statistics;

import lombok.Data;

@Data
public class TableSpaceInfo {
    private float usedSize;
    private float freeSize;
}
