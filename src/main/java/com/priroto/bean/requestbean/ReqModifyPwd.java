/*
 * Password change body: the old and new passwords plus the inherited credentials.
 */
package com.priroto.bean.requestbean;

public class ReqModifyPwd extends CommonRequest {
    public String Password;//  旧密码
    public String NewPassword;//新密码
}
