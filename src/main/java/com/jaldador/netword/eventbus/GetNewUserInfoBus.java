package com.jaldador.netword.eventbus;

/**
 * Posted by UserInfoUtil after the user info was refreshed from the server; read the new values
 * from UserInfoUtil.getUserInfoBean().
 */
public class GetNewUserInfoBus {
}
