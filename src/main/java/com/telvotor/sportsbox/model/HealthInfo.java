/*
 * Holds one health-index result as read-only values. There are no setters or constructor
 * arguments, so the fields are filled by reflection, as Gson does. Any key missing from the JSON
 * leaves 0 for a number and null for a string.
 */
package com.telvotor.sportsbox.model;

/**
 * The health-index report: body mass index and body fat with their evaluations, the body fat
 * range, basal and estimated energy needs, and three heart-rate bands.
 */
public class HealthInfo {
    private double bmi;
    private String bmiEvaluation;
    private double bodyFat;
    private String bfEvaluation;
    /**
     * The body-fat range bounds are whole numbers, while bodyFat itself is a double.
     */
    private int bfLowerLimit;
    private int bfUpperLimit;
    private int bmr;
    private int eer;
    /**
     * Each band is a lower and upper pair. Nothing here checks that a lower limit is below its
     * upper one or that the three bands are ordered.
     */
    private int smallHrmaxLowerLimit;
    private int smallHrmaxUpperLimit;
    private int middleHrmaxLowerLimit;
    private int middleHrmaxUpperLimit;
    private int bigHrmaxLowerLimit;
    private int bigHrmaxUpperLimit;

    public double getBmi() {
        return bmi;
    }

    public String getBmiEvaluation() {
        return bmiEvaluation;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public String getBfEvaluation() {
        return bfEvaluation;
    }

    public int getBfLowerLimit() {
        return bfLowerLimit;
    }

    public int getBfUpperLimit() {
        return bfUpperLimit;
    }

    public int getBmr() {
        return bmr;
    }

    public int getEer() {
        return eer;
    }

    public int getSmallHrmaxLowerLimit() {
        return smallHrmaxLowerLimit;
    }

    public int getSmallHrmaxUpperLimit() {
        return smallHrmaxUpperLimit;
    }

    public int getMiddleHrmaxLowerLimit() {
        return middleHrmaxLowerLimit;
    }

    public int getMiddleHrmaxUpperLimit() {
        return middleHrmaxUpperLimit;
    }

    public int getBigHrmaxLowerLimit() {
        return bigHrmaxLowerLimit;
    }

    public int getBigHrmaxUpperLimit() {
        return bigHrmaxUpperLimit;
    }
}
