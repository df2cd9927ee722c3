/*
 * Holds five ints for a rank entry: id, coins, is_receive, likes and ranking, each with a getter
 * and setter.
 */
package com.jaldador.netword.bean;

public class MyRankInfo {
    private int id;
    /**
     * coins is an int here, while several other beans keep coins as a String.
     */
    private int coins;
    private int is_receive;
    private int likes;
    /**
     * Reads 0 when absent, which callers cannot tell apart from a real 0.
     */
    private int ranking;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(int is_receive) {
        this.is_receive = is_receive;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
