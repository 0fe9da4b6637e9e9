package com.miladex.entities;

/**
 * The two lines that tell, when sharing, how long until a revival opens.
 */
public class DateShareRevival {

    private String firstTitle;
    private String secondTitle;

    public DateShareRevival() {
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }
}
