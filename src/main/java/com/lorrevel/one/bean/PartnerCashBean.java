package com.lorrevel.one.bean;

/**
 * A partner's cash-out record: the same record as a promoter's cash-out.
 */
public class PartnerCashBean extends ExpandGetCashBean {
}
