/*
 * Empty class that, unlike the other messages here, does not extend AbstractDeviceMsg.
 */
package com.brameto.services.upload.status;

public class PhotoelectricMsg {
}
