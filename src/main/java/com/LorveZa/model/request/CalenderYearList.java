/*
 * Plain holder of one financial year as two year labels stored as text; nothing checks that the
 * second follows the first.
 */
package com.LorveZa.model.request;

/**
 * One financial year of the reports dialog, e.g. "2021" and "2022".
 */
public class CalenderYearList {

    private String firstYear;
    private String secondYear;

    /**
     * Leaves both years null until the setters run.
     */
    public CalenderYearList() {
    }

    public CalenderYearList(String firstYear, String secondYear) {
        this.firstYear = firstYear;
        this.secondYear = secondYear;
    }

    public String getFirstYear() {
        return firstYear;
    }

    public void setFirstYear(String firstYear) {
        this.firstYear = firstYear;
    }

    public String getSecondYear() {
        return secondYear;
    }

    public void setSecondYear(String secondYear) {
        this.secondYear = secondYear;
    }
}
