package com.lorrevel.one.utils;

/**
 * The other name under which some screens call QrCodeUtils.
 */
public class QrCodeUtil extends QrCodeUtils {
}
