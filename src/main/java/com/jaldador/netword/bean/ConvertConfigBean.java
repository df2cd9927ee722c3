/*
 * Holds two doubles, integral and convert_rate, with getters and setters.
 */
package com.jaldador.netword.bean;

public class ConvertConfigBean {
    private double integral;
    /**
     * A double, so products with it can carry binary rounding error.
     */
    private double convert_rate;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getConvert_rate() {
        return convert_rate;
    }

    public void setConvert_rate(double convert_rate) {
        this.convert_rate = convert_rate;
    }
}
