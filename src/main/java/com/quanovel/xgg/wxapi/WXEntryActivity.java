package com.quanovel.xgg.wxapi;

import com.umeng.socialize.k.b.a_2;

/**
 * This is the WeChat entry activity.
 */
public class WXEntryActivity extends a_2 {
}
