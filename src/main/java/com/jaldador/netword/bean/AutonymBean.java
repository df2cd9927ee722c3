/*
 * Holds an int auth_status and the true_name and id_card strings, each with a getter and setter.
 */
package com.jaldador.netword.bean;

public class AutonymBean {
    /**
     * Reads 0 when the reply omits it; the code gives its values no names.
     */
    private int auth_status;
    private String true_name;
    private String id_card;

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
