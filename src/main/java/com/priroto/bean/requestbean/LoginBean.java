/*
 * Login request body; it does not extend CommonRequest, so it carries no stored token or user id.
 */
package com.priroto.bean.requestbean;

public class LoginBean {
    public String LoginIp;
    public String ClientType;
    public String UserAccount;
    public String UserPassword;
}
