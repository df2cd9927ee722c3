/*
 * Pairs an int id with an int energy value; both are 0 when missing from the reply.
 */
package com.jaldador.netword.bean;

public class BoxsBean {
    private int id;
    private int energy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }
}
