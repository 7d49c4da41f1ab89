/*
 * Plain mutable holder for a set of numeric and id fields, with one getter and one setter per
 * field. Every getter returns its field exactly as stored and every setter assigns without checks,
 * so ranges and consistency between fields depend entirely on whoever fills the object.
 */
package com.telvotor.sportsbox.model;

public class SportPlanBean {

    /**
     * Unset double fields read as 0.0 and unset int fields as 0, so a zero from a getter cannot be
     * told apart from a value that was never assigned.
     */
    private double targetSubBfrValue;
    private double targetBfrValue;
    private double bfrValue;
    private int id;
    private String targetId;
    /**
     * Typed Object, unlike the String targetId, so it holds whatever was assigned, or null if
     * nothing was; readers must check the runtime type before casting.
     */
    private Object planId;
    private String userId;
    /**
     * height, weight and waist are ints, so a fractional value must be rounded or truncated before
     * it is stored, while the target figures are doubles.
     */
    private int height;
    private int weight;
    private int waist;
    private int sex;
    private int age;
    private int exerciseHabit;
    private double bfr;
    private double bmi;
    private double targetWeight;
    private double targetBfr;
    private double targetSubWeight;
    private double targetBmi;
    private int bmr;
    private int eer;
    private int careerType;
    /**
     * Like planId, these Object fields carry no fixed numeric type; code reading one as a number
     * has to test it with instanceof first, since it may be null, a Number or anything else that
     * was assigned.
     */
    private Object exceptedBodyFatRate;
    private Object exceptedWeight;
    /**
     * Nothing keeps hrMaxLowerLimit at or below hrMaxUpperLimit; code that uses the pair as a
     * range must not assume that order.
     */
    private int hrMaxLowerLimit;
    private int hrMaxUpperLimit;
    private Object subKcal;
    private Object subWeight;
    private Object exceptedSubWeight;

    public double getTargetSubBfrValue() {
        return targetSubBfrValue;
    }

    public void setTargetSubBfrValue(double targetSubBfrValue) {
        this.targetSubBfrValue = targetSubBfrValue;
    }

    public double getTargetBfrValue() {
        return targetBfrValue;
    }

    public void setTargetBfrValue(double targetBfrValue) {
        this.targetBfrValue = targetBfrValue;
    }

    public double getBfrValue() {
        return bfrValue;
    }

    public void setBfrValue(double bfrValue) {
        this.bfrValue = bfrValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Unlike the other beans here, String getters in this class pass null through rather than
     * substituting an empty string.
     */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns the raw Object; no conversion to String or number happens here.
     */
    public Object getPlanId() {
        return planId;
    }

    public void setPlanId(Object planId) {
        this.planId = planId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Accepts any int, including zero or negative values; no validation is applied.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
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

    public int getExerciseHabit() {
        return exerciseHabit;
    }

    public void setExerciseHabit(int exerciseHabit) {
        this.exerciseHabit = exerciseHabit;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getTargetBfr() {
        return targetBfr;
    }

    public void setTargetBfr(double targetBfr) {
        this.targetBfr = targetBfr;
    }

    public double getTargetSubWeight() {
        return targetSubWeight;
    }

    public void setTargetSubWeight(double targetSubWeight) {
        this.targetSubWeight = targetSubWeight;
    }

    public double getTargetBmi() {
        return targetBmi;
    }

    public void setTargetBmi(double targetBmi) {
        this.targetBmi = targetBmi;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getEer() {
        return eer;
    }

    public void setEer(int eer) {
        this.eer = eer;
    }

    public int getCareerType() {
        return careerType;
    }

    public void setCareerType(int careerType) {
        this.careerType = careerType;
    }

    public Object getExceptedBodyFatRate() {
        return exceptedBodyFatRate;
    }

    public void setExceptedBodyFatRate(Object exceptedBodyFatRate) {
        this.exceptedBodyFatRate = exceptedBodyFatRate;
    }

    public Object getExceptedWeight() {
        return exceptedWeight;
    }

    public void setExceptedWeight(Object exceptedWeight) {
        this.exceptedWeight = exceptedWeight;
    }

    public int getHrMaxLowerLimit() {
        return hrMaxLowerLimit;
    }

    public void setHrMaxLowerLimit(int hrMaxLowerLimit) {
        this.hrMaxLowerLimit = hrMaxLowerLimit;
    }

    public int getHrMaxUpperLimit() {
        return hrMaxUpperLimit;
    }

    public void setHrMaxUpperLimit(int hrMaxUpperLimit) {
        this.hrMaxUpperLimit = hrMaxUpperLimit;
    }

    /**
     * Returns null until setSubKcal is called, since Object fields start as null.
     */
    public Object getSubKcal() {
        return subKcal;
    }

    public void setSubKcal(Object subKcal) {
        this.subKcal = subKcal;
    }

    public Object getSubWeight() {
        return subWeight;
    }

    public void setSubWeight(Object subWeight) {
        this.subWeight = subWeight;
    }

    public Object getExceptedSubWeight() {
        return exceptedSubWeight;
    }

    public void setExceptedSubWeight(Object exceptedSubWeight) {
        this.exceptedSubWeight = exceptedSubWeight;
    }
}
