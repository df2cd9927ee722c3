/*
 * Holds an int id, a name and an sy_img string, with getters and setters.
 */
package com.jaldador.netword.bean;

public class HomeRecyclerBean {
    private int id;
    private String name;
    /**
     * Named sy_img as it stands, so a name-based JSON mapping needs the reply key to match
     * exactly.
     */
    private String sy_img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSy_img() {
        return sy_img;
    }

    public void setSy_img(String sy_img) {
        this.sy_img = sy_img;
    }
}
