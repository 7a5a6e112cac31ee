package com.umeng.socialize.bean;

/**
 * Plain stand-in for Umeng's share platforms (com.umeng.socialize, not served here): the
 * platforms this app names.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WXWORK, QQ, QZONE, SINA
}
