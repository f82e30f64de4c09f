package com.valrira.mtsseem.bean;

/**
 * Result of a coupon exchange: the trial days it granted.
 */
public class ExchangeAllCourseBean {
    /**
     * Days arrive as a string; parse them before any arithmetic.
     */
    public String days;

    public String getDays() {
        return days;
    }
}
