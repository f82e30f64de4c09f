package com.valrira.mtsseem.bean;

import java.io.Serializable;

/**
 * The user's profile; stored in prefs as USER_DATA.
 */
public class PersonalBean implements Serializable {
    /**
     * Both classes implement Serializable, so the whole profile can be stored as one value.
     */
    public int unread;
    public TaskBean task;

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Check-in task: days checked in and credits, both as strings.
     */
    public static class TaskBean implements Serializable {
        /**
         * Both are strings: shown as they come, parsed before any arithmetic.
         */
        public String count;
        public String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
