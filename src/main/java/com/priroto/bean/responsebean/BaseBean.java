/*
 * Error fields shared by every response class here except ModifyPwd; ErrorCode is text, so a code
 * like 000000 keeps its leading zeros.
 */
package com.priroto.bean.responsebean;

public class BaseBean {
    /**
     * ErrorCode : 000000
     * Ask : 121
     * ErrorMessage :
     */

    public String ErrorCode;
    public int Ask;
    public String ErrorMessage;

}
