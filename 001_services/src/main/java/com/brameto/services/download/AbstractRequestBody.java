package com.brameto.services.download;

import lombok.Data;

/**
 * 评估仓分拣机存在报文体
 *
 **/
@Data
public abstract class AbstractRequestBody {

    /**
     * 分拣机标识
     */
    private String sorterId;

    /**
     * 分拣机名称
     */
    private String sorterName;
}
