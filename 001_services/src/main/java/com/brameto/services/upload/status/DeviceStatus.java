/*
 * Request body that groups device status into one list per kind of device, alongside a request
 * interval. Each list holds its own message type. CarrierMsg, ChuteMsg, DynamicScaleMsg,
 * ElectricMotorMsg, GrayscaleMsg, InductMsg, ObrMsg and PhysicalPosMsg share the AbstractDeviceMsg
 * fields, while PhotoelectricMsg has no fields.
 */
package com.brameto.services.upload.status;

import com.brameto.services.upload.AbstractRequestBody;
import lombok.Data;

import java.util.List;

/**
 * 设备当前状态
 */
@Data
public class DeviceStatus extends AbstractRequestBody {
    /**
     * Kept as a boxed Integer, so it stays null when the sender leaves it out.
     */
    private Integer requestInterval;
    private List<SorterMsg> sorterListMsg;
    private List<CarrierMsg> carrierListMsg;
    private List<ChuteMsg> chuteListMsg;
    private List<PhysicalPosMsg> physicalPosListMsg;
    private List<InductMsg> inductListMsg;
    private List<DynamicScaleMsg> dynamicScaleListMsg;
    private List<ObrMsg> obrListMsg;
    private List<GrayscaleMsg> grayscaleListMsg;
    private List<ElectricMotorMsg> electricMotorListMsg;
    private List<RelationDeviceMsg> relationDeviceListMsg;
    private List<SorterDatabaseMsg> sorterDatabaseListMsg;
    private List<LinesMsg> linesListMsg;
    private List<WheelBeltMsg> wheelBeltListMsg;
    /**
     * PhotoelectricMsg has no fields, so these elements carry no device data.
     */
    private List<PhotoelectricMsg> photoelectricListMsg;
}
