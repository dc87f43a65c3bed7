/*
 * Device data message that adds a fallen-item count to the shared fields.
 */
package com.brameto.services.upload.data;

import lombok.Data;

/**
 * 格口分拣数据
 */
@Data
public class PhysicalPosMsg extends AbstractDeviceMsg {
    private Integer fallItemCount;
}
