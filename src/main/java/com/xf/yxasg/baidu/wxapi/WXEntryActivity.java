package com.xf.yxasg.baidu.wxapi;

import com.calralix.sdks.wechat.WXEntryBaseActivity;

/**
 * WeChat returns its results to this class, by name, in the app's package.
 */
public class WXEntryActivity extends WXEntryBaseActivity {
}
