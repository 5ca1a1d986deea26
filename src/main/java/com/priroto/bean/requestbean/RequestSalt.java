/*
 * Carries only the account identifier, with no token or user id.
 */
package com.priroto.bean.requestbean;

public class RequestSalt {
    public String UserAccount;//用户名唯一标识（身份证，电话号码，简易用户名）
}
