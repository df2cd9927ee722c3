package com.jaldador.netword.bean;

/**
 * Holds an item's int id and its name, image and rate strings, with getters and setters.
 */
public class BeiBaoBean {
    private int id;
    private String name;
    private String image;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    private String rate;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
