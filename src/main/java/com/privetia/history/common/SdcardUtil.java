/*
 * Declares an empty class with no fields or methods.
 */
package com.privetia.history.common;

public class SdcardUtil {
}
