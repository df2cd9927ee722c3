/*
 * Holds a login reply's access_token string, its int user_status and its id.
 */
package com.jaldador.netword.bean;

public class LoginBean {
    private String access_token;
    private int user_status;
    /**
     * id is a String here, unlike the int ids in the other beans, so it must be parsed before
     * numeric use.
     */
    private String id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
