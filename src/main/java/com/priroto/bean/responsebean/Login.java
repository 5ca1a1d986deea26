/*
 * Maps the login reply: after BaseBean's error fields, ResultCode carries the session Token and
 * UserId.
 */
package com.priroto.bean.responsebean;

public class Login extends BaseBean {


    /**
     * ResultCode : {"Token":"string(32)","UserId":1}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Token : string(32)
         * UserId : 1
         */

        public String Token;
        /**
         * UserId is stored as a String even for a numeric id such as 1.
         */
        public String UserId;
    }
}
