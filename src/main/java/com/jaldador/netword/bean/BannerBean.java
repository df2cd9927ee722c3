/*
 * Holds one banner entry's image, title and url strings and its int link_type, with getters and
 * setters.
 */
package com.jaldador.netword.bean;

public class BannerBean {
    private String image;
    private String title;
    private String url;
    /**
     * An int that reads 0 when absent, so readers cannot tell a missing value from an explicit 0.
     */
    private int link_type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }
}
