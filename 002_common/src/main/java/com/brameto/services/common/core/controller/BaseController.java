package com.brameto.services.common.core.controller;

/**
 * web层通用数据处理
 * Base of the project's controllers; it holds the members the controllers call.
 */
public class BaseController {
}
