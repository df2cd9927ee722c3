package com.jaldador.netword.bean;

public class EveryTaskBean {
    private String title;
    private String image;
    private String coins;
    private int available;
    private Object userTask;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public Object getUserTask() {
        return userTask;
    }

    public void setUserTask(Object userTask) {
        this.userTask = userTask;
    }
}
