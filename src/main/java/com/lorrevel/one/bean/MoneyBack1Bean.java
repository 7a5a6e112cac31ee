package com.lorrevel.one.bean;

/**
 * One money return already taken; its callers count these.
 */
public class MoneyBack1Bean {
}
