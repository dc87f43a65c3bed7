package com.brameto.services.module.handler.post.commmon;

public class PostCommonDefines {

    /**
     * These type strings are compared by value, so "sorter" and "wheel" must match the exact case
     * and spelling the receiving side uses.
     */
    public static final String POST_MACHINE_TYPE_SORTER = "sorter";// Sorting machine
    public static final String POST_MACHINE_TYPE_WHEEL = "wheel";// Wheel sorter

    /**
     * Event flags and message types share the values 1 and 0, but they are separate constants and
     * should not be swapped for each other.
     */
    public static final int EVEN_FLAG_HAPPEN = 1;// Happening events
    public static final int EVEN_FLAG_DISAPPEAR = 0;// Disappearing events

    public static final int MESSAGE_TYPE_HAPPEN = 1;// Incident message
    public static final int MESSAGE_TYPE_DISAPPEAR = 0;// Disappearing message

    /**
     * Success is 0 and failure is -1, so a check for success must test equality with 0 rather than
     * truthiness.
     */
    public static final int POST_RESPONSE_SUCCESS = 0;// upload successfully
    public static final int POST_RESPONSE_FAIL = -1;// uploading failed

    public static final String POST_MAPPING_ONLINE_KEY = "0";// Mapping code online key value

    public static final String MESSAGE_TYPE_STATUS = "SORTER_STATUS";// Report the status

    public static final String MESSAGE_TYPE_DATA = "SORTER_DATA";// Reporting data

    public static final String MESSAGE_TYPE_DATABASE_USED_STATUS = "SORTER_DATABASE_STATUS";// Report database statistics

}
