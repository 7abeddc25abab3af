/*
 * Price-rate reply: a code, a double rate and a string offer price.
 */
package com.sylevo.cp365.caibodata.exclution;

public class PriceRateData {
    private String code;
    /**
     * A double, so a missing value reads as 0.0.
     */
    private double tcblNum;
    private String offerPriceNum;

    public String getCode() {
        return code;
    }

    public double getTcblNum() {
        return tcblNum;
    }

    public String getOfferPriceNum() {
        return offerPriceNum;
    }
}
