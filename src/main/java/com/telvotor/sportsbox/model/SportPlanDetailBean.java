/*
 * Holds one plan's name, two kcal totals, a week number and seven per-weekday lists of EventsBean
 * entries. Each weekday getter returns the stored list, or a fresh empty list when none is set, so
 * callers can iterate without null checks. An EventsBean can be built as a header through the
 * two-argument constructor or filled field by field through setters.
 */
package com.telvotor.sportsbox.model;

import java.util.ArrayList;
import java.util.List;

public class SportPlanDetailBean {

    private String planName;
    private int exerciseKcal;
    private int foodKcal;
    private int week;
    private List<EventsBean> mondayEvents;
    private List<EventsBean> tuesdayEvents;
    private List<EventsBean> wednesdayEvents;
    private List<EventsBean> thursdayEvents;
    private List<EventsBean> fridayEvents;
    private List<EventsBean> saturdayEvents;
    private List<EventsBean> sundayEvents;

    /**
     * Substitutes an empty string for a null name, so the result is never null.
     */
    public String getPlanName() {
        return planName == null ? "" : planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getExerciseKcal() {
        return exerciseKcal;
    }

    public void setExerciseKcal(int exerciseKcal) {
        this.exerciseKcal = exerciseKcal;
    }

    public int getFoodKcal() {
        return foodKcal;
    }

    public void setFoodKcal(int foodKcal) {
        this.foodKcal = foodKcal;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public List<EventsBean> getMondayEvents() {
        // The empty list returned for a null field is new on every call and is not stored back, so
        // adding to it does not change this bean; call setMondayEvents to attach a list.
        if (this.mondayEvents == null) {
            return new ArrayList<>();
        }

        // A non-null list is returned as the same instance, so changes made to it show up in this
        // bean.
        return mondayEvents;
    }

    public void setMondayEvents(List<EventsBean> mondayEvents) {
        this.mondayEvents = mondayEvents;
    }

    public List<EventsBean> getTuesdayEvents() {
        // Same null handling as getMondayEvents: a detached empty list when unset, otherwise the
        // stored list itself.
        if (this.tuesdayEvents == null) {
            return new ArrayList<>();
        }
        return tuesdayEvents;
    }

    public void setTuesdayEvents(List<EventsBean> tuesdayEvents) {
        this.tuesdayEvents = tuesdayEvents;
    }

    public List<EventsBean> getWednesdayEvents() {
        if (this.wednesdayEvents == null) {
            return new ArrayList<>();
        }
        return wednesdayEvents;
    }

    public void setWednesdayEvents(List<EventsBean> wednesdayEvents) {
        this.wednesdayEvents = wednesdayEvents;
    }

    public List<EventsBean> getThursdayEvents() {
        if (this.thursdayEvents == null) {
            return new ArrayList<>();
        }
        return thursdayEvents;
    }

    public void setThursdayEvents(List<EventsBean> thursdayEvents) {
        this.thursdayEvents = thursdayEvents;
    }

    public List<EventsBean> getFridayEvents() {
        if (this.fridayEvents == null) {
            return new ArrayList<>();
        }
        return fridayEvents;
    }

    public void setFridayEvents(List<EventsBean> fridayEvents) {
        this.fridayEvents = fridayEvents;
    }

    public List<EventsBean> getSaturdayEvents() {
        if (this.saturdayEvents == null) {
            return new ArrayList<>();
        }
        return saturdayEvents;
    }

    public void setSaturdayEvents(List<EventsBean> saturdayEvents) {
        this.saturdayEvents = saturdayEvents;
    }

    public List<EventsBean> getSundayEvents() {
        if (this.sundayEvents == null) {
            return new ArrayList<>();
        }
        return sundayEvents;
    }

    public void setSundayEvents(List<EventsBean> sundayEvents) {
        this.sundayEvents = sundayEvents;
    }

    /**
     * Single entry in a weekday list; the isHead flag separates entries built as headers, with
     * only a title set, from those filled through setters.
     */
    public static class EventsBean {
        private boolean isHead;
        private String title;
        private String planId;
        private String projectName;
        /**
         * date is a String with no format enforced here; getDate turns null into an empty string.
         */
        private String date;
        private int type;
        private int minutes;
        private int totalKcal;
        private int day;
        private boolean isWalkOrRun;
        private int projectId;
        private int steps;

        /**
         * No-argument constructor leaves isHead false, numbers at 0 and Strings null until setters
         * run.
         */
        public EventsBean() {
        }

        /**
         * Sets only isHead and title; every other field keeps its default, so numeric getters
         * return 0 and getPlanId and getProjectName return null.
         */
        public EventsBean(boolean isHead, String title) {
            this.isHead = isHead;
            this.title = title;
        }

        /**
         * Returns an empty string for a null title, as getDate does for date.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isHead() {
            return isHead;
        }

        /**
         * Setter names drop the is prefix: setHead writes isHead and setWalkOrRun writes
         * isWalkOrRun, pairing with the isHead and isWalkOrRun getters.
         */
        public void setHead(boolean head) {
            isHead = head;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public int getTotalKcal() {
            return totalKcal;
        }

        public void setTotalKcal(int totalKcal) {
            this.totalKcal = totalKcal;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public boolean isWalkOrRun() {
            return isWalkOrRun;
        }

        public void setWalkOrRun(boolean walkOrRun) {
            isWalkOrRun = walkOrRun;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getDate() {
            return date == null ? "" : date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
