/*
 * Pairs two string values, firstValue and secondValue, each assigned only through its own setter.
 */
package com.pridatro.drarotro.PojoClasses;

public class DualStringHolder {

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    private String firstValue;
    private String secondValue;
}
