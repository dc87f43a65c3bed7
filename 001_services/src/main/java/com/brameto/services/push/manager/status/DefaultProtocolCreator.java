/*
 * Declares an empty public class with no fields or methods.
 */
package com.brameto.services.push.manager.status;

public class DefaultProtocolCreator {
}
