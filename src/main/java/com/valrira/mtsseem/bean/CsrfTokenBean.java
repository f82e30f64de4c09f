/*
 * Data of the csrf call: one token string, read through getCsrf_token.
 */
package com.valrira.mtsseem.bean;

public class CsrfTokenBean {
    public String csrf_token;

    public String getCsrf_token() {
        return csrf_token;
    }
}
