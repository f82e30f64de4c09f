/*
 * Data of the chapter/mine call: a list of courses whose titles RvMyCourseAdapter shows; the list
 * stays null if it is missing from the answer.
 */
package com.valrira.mtsseem.bean;

import java.util.List;

/**
 * The user's courses of one module.
 */
public class MyChapterBean {
    public List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    public static class CourseBean {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
