/*
 * Declares an empty public class that has only its implicit no-argument constructor.
 */
package com.brameto.services.bean.request;

public class DeviceEventParameter {

}
