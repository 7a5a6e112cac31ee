/*
 * Declares an empty type that only implements Serializable, so its instances can go through Java
 * object serialization.
 */
package com.lorrevel.one.bean;

import java.io.Serializable;

public class HomeCacheBean implements Serializable {
}
