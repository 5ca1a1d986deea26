/*
 * Maps the password change reply without BaseBean, so ErrorCode here is an int, and a code such as
 * 000000 is read as 0.
 */
package com.priroto.bean.responsebean;

public class ModifyPwd {


    /**
     * ErrorCode : 0
     * Ask : 0
     * ErrorMessage : 0
     * ResultCode : {"Result":"string"}
     */

    public int ErrorCode;
    public int Ask;
    public String ErrorMessage;
    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Result : string
         */

        public String Result;
    }
}
