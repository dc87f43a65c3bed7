/*
 * Request body carrying one upload of device messages: a request interval plus one list per device
 * message type, each list holding that type's messages.
 */
package com.brameto.services.upload.data;

import com.brameto.services.upload.AbstractRequestBody;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString; equality ignores inherited
 * AbstractRequestBody fields.
 */
@Data
public class SortData extends AbstractRequestBody {

    private Integer requestInterval;

    private List<SorterMsg> sorterListMsg;

    private List<CarrierMsg> carrierListMsg;

    private List<ChuteMsg> chuteListMsg;

    private List<PhysicalPosMsg> physicalPosListMsg;

    private List<InductMsg> inductListMsg;

    private List<ObrMsg> obrListMsg;

    private List<GrayScaleMsg> grayscaleListMsg;

    private List<LinesMsg> linesListMsg;

    private List<WheelBeltMsg> wheelBeltListMsg;
}
