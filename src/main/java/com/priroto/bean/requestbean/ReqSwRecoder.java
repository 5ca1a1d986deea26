/*
 * Paged query whose dates start as empty strings rather than null.
 */
package com.priroto.bean.requestbean;

public class ReqSwRecoder extends CommonRequest{
    public int PageIndex;
    public int PageSize;
    public String BTime="";//起始日期
    public String ETime="";// 结束日期
}
