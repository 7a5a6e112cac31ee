package com.lorrevel.one.bean;

//店铺图片bean类
public class StoreImageBean {
}
