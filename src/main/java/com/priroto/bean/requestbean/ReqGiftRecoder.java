/*
 * Paged query over a date range, sent with the inherited token and user id.
 */
package com.priroto.bean.requestbean;

public class ReqGiftRecoder extends CommonRequest{
    public int PageIndex;
    public int PageSize;
    public String BTime;//起始日期
    public String ETime;// 结束日期
}
