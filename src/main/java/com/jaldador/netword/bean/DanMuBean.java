/*
 * Holds an int id plus title, message and image strings, each with a getter and setter.
 */
package com.jaldador.netword.bean;

public class DanMuBean {
    /**
     * Reads 0 when the reply omits it, so 0 cannot tell a real entry apart from a missing one.
     */
    private int id;
    private String title;
    private String message;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
