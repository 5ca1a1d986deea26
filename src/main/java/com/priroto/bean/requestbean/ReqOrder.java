/*
 * Paged query over a date range; both dates default to null.
 */
package com.priroto.bean.requestbean;

public class ReqOrder extends CommonRequest {
    public int PageIndex;
    public int PageSize;
    public String BTime;//起始日期
    public String ETime; // 结束日期
}
