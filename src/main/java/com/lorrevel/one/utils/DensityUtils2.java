package com.lorrevel.one.utils;

/**
 * The card helpers' name for DensityUtils.
 */
public class DensityUtils2 extends DensityUtils {
}
