package com.jaldador.netword.wxutils;

public class BuildConfig {

    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static String WEIXIN_AppSecret = "YOUR_WEIXIN_APP_SECRET";
    public static String WEIXIN_SCOPE = "snsapi_userinfo";
    public static String WEIXIN_STATE = "11223344";

}
