/*
 * Empty common base type for the sorter device payloads that implement IPayload.
 */
package com.brameto.services.message.sorter;

import com.brameto.services.message.IPayload;

public abstract class AbstractDeviceStatus implements IPayload {
}
