/*
 * Three states a send can be in: initial, failed, finished.
 */
package com.brameto.services.module.handler.post.enums;

public enum SendStatus {
    INIT,
    FAILED,
    FINISH
}
