package com.lorrevel.one.bean;

/**
 * An event the user collected: the same record as an event of the event lists.
 */
public class EventNewCollectBean extends EventHomeBean {
}
