/*
 * Keys for stored preferences: JUNLONG_USERINFO names the group that CommonRequest reads TOKEN and
 * UID from, and the other constants name entries such as the password, account and profile fields.
 */
package com.priroto.common;

public class Constants {
    public static final String JUNLONG_SETTING = "junlongSetting";
    public static final String JUNLONG_USERINFO = "junlongUserInfo";
    public static final String REMEMBER_PWD = "rememberPwd";
    public static final String PASSWORD = "password";
    public static final String MIXCODE = "mixCode";
    /**
     * These key strings are saved on the device, so changing one makes values stored under the old
     * key unreachable.
     */
    public static final String TOKEN = "token";
    public static final String UID = "uid";

    public static final String ACCOUNT = "account";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String GENDER = "gender";
    public static final String Score = "score";
    public static final String CostCash = "costCash";
    public static final String IDENTITY = "dentity";
    public static final String BIRTHDAY = "birthday";
    public static final String HeadImg= "headImg";

    public static String IS_EMPLOY = "is_employ";
}
