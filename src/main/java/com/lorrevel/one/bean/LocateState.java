/*
 * Three integer constants for the locating states, plus an empty annotation named State kept only
 * in source.
 */
package com.lorrevel.one.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
 * desc   : 定位状态
 */
public class LocateState {

    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
