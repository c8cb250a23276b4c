// Stand-in for the share SDK's platform enum (Umeng share; no registry serves it).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, SMS, EMAIL, ALIPAY
}
