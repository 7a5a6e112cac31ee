package com.lorrevel.one.bean;

/**
 * A message of the user's message list: the same record as an app news item.
 */
public class MyNewsBean extends AppNewsBean {
}
