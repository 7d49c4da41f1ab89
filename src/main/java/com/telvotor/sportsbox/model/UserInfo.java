/*
 * Carries the profile between screens. It is Serializable, so it can go into an Intent extra, as
 * ChatFragment does. The setters let a screen change the numeric fields in place, while name and
 * birthday have no setter.
 */
package com.telvotor.sportsbox.model;

import java.io.Serializable;

/**
 * The health profile. 0 or an empty string means not filled in; sex is 1 male, 2 female;
 * careerType and exerciseHabbit are 1..3; birthday is epoch milliseconds in a string.
 */
public class UserInfo implements Serializable {
    private String name;
    /**
     * Stays 0 until set or read from JSON.
     */
    private int sex;
    private int age;
    private double height;
    private double weight;
    private double waist;
    /**
     * Fields left out of the JSON keep Java's defaults, which for every number is the
     * not-filled-in value 0.
     */
    private int careerType;
    private double bfr;
    /**
     * The field name is spelled this way, and with no annotation it is also the JSON key Gson
     * reads and writes.
     */
    private int exerciseHabbit;
    private String birthday;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWaist() {
        return waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public int getCareerType() {
        return careerType;
    }

    public void setCareerType(int careerType) {
        this.careerType = careerType;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public int getExerciseHabbit() {
        return exerciseHabbit;
    }

    public void setExerciseHabbit(int exerciseHabbit) {
        this.exerciseHabbit = exerciseHabbit;
    }

    public String getBirthday() {
        return birthday;
    }
}
