/*
 * Paged query over a BTime to ETime range, sent with the inherited token and user id; both status
 * filters start at -1.
 */
package com.priroto.bean.requestbean;

public class ReqCusum extends CommonRequest{
    public int BusinessStatus=-1;//-1: 所有记录；0：退款处理中；1：退款失败；2：退款成功；3：正常消费
    public int PayStatus=-1;//-1：所有记录；0：进行中；1：支付超时；2：支付失败；3：支付成功
    public int PageIndex;
    public int PageSize;
    public String BTime;
    public String ETime;
}
