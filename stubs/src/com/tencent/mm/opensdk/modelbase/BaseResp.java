// Stand-in for the WeChat OpenSDK (not served): WeChat's answer, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    /** The signed-in user's openid. */
    public String openId;

    public abstract int getType();
}
