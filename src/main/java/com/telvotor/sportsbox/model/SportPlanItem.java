package com.telvotor.sportsbox.model;

/**
 * One row of the plan list. startDate is epoch milliseconds in a string; status is -1 abandoned,
 * 0 waiting, 1 running, 2 done.
 */
public class SportPlanItem {
    private String planId;
    private String name;
    private String startDate;
    private int status;

    public String getPlanId() {
        return planId;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
