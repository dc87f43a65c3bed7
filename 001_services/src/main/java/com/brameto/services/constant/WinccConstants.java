/*
 * Collects formats, on/off style flags, date patterns, line codes and line-end bytes, plus empty
 * final nested classes that each implement one standalone constant interface. Since a class
 * inherits its interface's fields, WinccConstants.SorterPayloadConst.CARRIER_STATUS yields the
 * same value as SorterPayloadConstants.CARRIER_STATUS, letting callers reach every group through
 * this one type.
 */
package com.brameto.services.constant;

public interface WinccConstants {

    String JSON = "JSON";

    String XML = "XML";

    /**
     * ON, YES, ENABLE, ENABLED, LOCK and LOCKED are all 0x01 and their opposites all 0x00, so
     * these bytes are interchangeable and only the name records intent.
     */
    byte ON =(byte) 0x01;

    byte OFF = (byte) 0x00;

    byte YES = (byte) 0x01;

    byte NO = (byte) 0x00;

    byte ENABLE = (byte) 0x01;

    byte DISABLE = (byte) 0x00;

    byte ENABLED = (byte) 0x01;

    byte DISABLED = (byte) 0x00;

    byte LOCK = (byte) 0x01;

    byte UNLOCK = (byte) 0x00;

    byte LOCKED = (byte) 0x01;

    byte UNLOCKED = (byte) 0x00;

    byte OPS_START = (byte) 0x01;

    String BALANCE_WHEEL = "BalanceWheel";

    /**
     * Fully qualified because this nested class shares the interface's simple name; unqualified,
     * the name would resolve to the class itself and make a cyclic inheritance.
     */
    final class BalanceWheelPayloadConst implements com.brameto.services.constant.BalanceWheelPayloadConst {

    }

    final class BalanceWheelSysStatusConst implements com.brameto.services.constant.BalanceWheelSysStatusConst {

    }

    final class BalanceWheelSysModeConst implements com.brameto.services.constant.BalanceWheelSysModeConst {

    }

    final class SorterPayloadConst implements SorterPayloadConstants {

    }

    final class MessageSourceConstants implements com.brameto.services.constant.MessageSourceConstants {

    }

    String YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    byte OPS_EMERGENCY_STOP = (byte) 0x04;

    final class ResponseErrorCode implements ResponseErrorCodeConst {

    }

    final class ResponseStatus implements ResponseStatusConst {

    }

    final class HttpApiConst implements com.brameto.services.constant.HttpApiConst {

    }

    final class ParameterCheckConst implements com.brameto.services.constant.ParameterCheckConst {

    }

    final class ParameterName implements ParameterNameConst{

    }

    byte HAPPEN = (byte) 0x01;

    byte DISAPPEAR = (byte) 0x00;

    final class LineTypeConstants implements com.brameto.services.constant.LineTypeConstants {

    }
    
    final class EmergencyStopLineTypeConst implements com.brameto.services.constant.EmergencyStopLineTypeConst {
    	
    }

    final class SorterSysStatusConst implements com.brameto.services.constant.SorterSysStatusConst {

    }

    final class SorterSysModeConst implements com.brameto.services.constant.SorterSysModeConst {

    }

    final class InductModeConstants implements com.brameto.services.constant.InductModeConstants {

    }

    String INITIAL_LINE = "IL";
    
    String SUB_DEVISION_LINE = "SL";


    final class SorterSysControlConst implements com.brameto.services.constant.SorterSysControlConst {

    }

    /**
     * Carriage return and line feed bytes, 13 and 10 in decimal.
     */
    byte EOF_CR = 0x0D;

    byte EOF_LF = 0x0A;

    final class CarrierLocationStatusConst implements com.brameto.services.constant.CarrierLocationStatusConst {

    }
    
    String MANUFACTURER_ID = "SHXB.SHDJ.";
}
