/*
 * A PlainActivity with a fixed title and an empty text line.
 */
package com.valrira.mtsseem.activity;

/**
 * Daily practice.
 */
public class ExerciseOnceDayActivity extends PlainActivity {
    @Override
    public String getScreenTitle() {
        return "每日一练";
    }

    @Override
    public String getContent() {
        return "";
    }
}
