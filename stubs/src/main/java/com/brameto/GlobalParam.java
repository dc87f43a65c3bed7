// Stand-in for the maker's library (com.brameto.GlobalParam), which no registry serves.
package com.brameto;

/**
 * Process-wide settings of the library: LOG_MODE 0 debug, 1 verbose (set by InitManager); 3 turns
 * the hex logging of received frames off.
 */
public class GlobalParam {
    public static int LOG_MODE = 0;
}
