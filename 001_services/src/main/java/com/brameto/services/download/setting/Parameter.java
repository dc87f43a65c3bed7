package com.brameto.services.download.setting;

/**
 * 下发的参数配置项：与 {@link com.brameto.services.bean.setting.Parameter} 相同（参数种别、参数名、参数值）。
 */
public class Parameter extends com.brameto.services.bean.setting.Parameter {
}
