/*
 * Unchecked exception carrying no message or cause; only a no-argument constructor.
 */
package com.brameto.services.common.exception;

/**
 * 演示模式异常
 */
public class DemoModeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public DemoModeException()
    {
    }
}
