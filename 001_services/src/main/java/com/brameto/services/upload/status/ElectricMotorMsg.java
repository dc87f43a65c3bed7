/*
 * Status message that adds nothing to the inherited AbstractDeviceMsg fields.
 */
package com.brameto.services.upload.status;

import lombok.Data;

@Data
public class ElectricMotorMsg extends AbstractDeviceMsg{

}
