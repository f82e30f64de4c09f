package com.valrira.mtsseem.bean;

/**
 * Contact data: the service WeChat id.
 */
public class ContactBean {
    /**
     * Filled from the "wx" key; null when the answer lacks it.
     */
    public String wx;

    public String getWx() {
        return wx;
    }
}
