/*
 * Status message that adds hostDevId to the inherited device fields.
 */
package com.brameto.services.upload.status;

import lombok.Data;

@Data
public class DynamicScaleMsg extends AbstractDeviceMsg{
    /**
     * Plain string with no format check at this level.
     */
    private String hostDevId;
}
