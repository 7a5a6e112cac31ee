package com.lorrevel.one.bean;

/**
 * An edited event, sent as JSON: the form of EventReleaseBean with the ids set.
 */
public class EventEditBean extends EventReleaseBean {
}
