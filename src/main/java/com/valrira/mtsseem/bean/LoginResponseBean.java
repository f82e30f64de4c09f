/*
 * Data of the token login call: the token string it returns.
 */
package com.valrira.mtsseem.bean;

public class LoginResponseBean {
    public String token;

    public String getToken() {
        return token;
    }
}
