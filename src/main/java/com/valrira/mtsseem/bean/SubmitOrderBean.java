package com.valrira.mtsseem.bean;

/**
 * A created order.
 */
public class SubmitOrderBean {
    /**
     * Id of the created order as the server assigns it.
     */
    public int id;

    public int getId() {
        return id;
    }
}
