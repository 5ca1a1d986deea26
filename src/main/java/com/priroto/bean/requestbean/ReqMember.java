/*
 * Adds a fixed default cybercafe area id to the inherited credentials.
 */
package com.priroto.bean.requestbean;

public class ReqMember extends CommonRequest {
    public String CybercafeId = "6001"; //网吧区域Id
}
