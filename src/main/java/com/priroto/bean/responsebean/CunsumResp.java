/*
 * Maps the consumption record reply. ResultCode holds a total Count and a list of orders, and each
 * order lists its purchased items in Child. The order and item classes implement Serializable, so
 * an order and its items can be written out together with Java serialization, for example as an
 * Android Intent extra.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;
import java.util.List;

public class CunsumResp extends BaseBean {


    /**
     * ResultCode : {"Data":[{"OrderSn":"GetOrderSn","CybercafeName":"String","Date":"String",
     * "TotalScore":"String","PayStatus":"String","BusinessStatus":"String","ETime":"String",
     * "BTime":"String","Child":[{"ProductSn":"","Name":"String","Desc":"String","UrlImg":"String",
     * "Score":"String","Num":"int","Type":"String"}]}],"Count":1000}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Data : [{"OrderSn":"GetOrderSn","CybercafeName":"String","Date":"String",
         * "TotalScore":"String","PayStatus":"String","BusinessStatus":"String",
         * "ETime":"String","BTime":"String","Child":[{"ProductSn":"","Name":"String",
         * "Desc":"String","UrlImg":"String","Score":"String","Num":"int","Type":"String"}]}]
         * Count : 1000
         */

        public int Count;
        /**
         * The sample pairs Count 1000 with one Data entry, which shows Count is a total and not
         * the length of this list.
         */
        public List<DataBean> Data;

        /**
         * Serializing an order also writes its Child list, so ChildBean must stay Serializable as
         * well.
         */
        public static class DataBean implements Serializable{
            /**
             * OrderSn : GetOrderSn
             * CybercafeName : String
             * Date : String
             * TotalScore : String
             * PayStatus : String
             * BusinessStatus : String
             * ETime : String
             * BTime : String
             * Child : [{"ProductSn":"","Name":"String","Desc":"String","UrlImg":"String",
             * "Score":"String","Num":"int","Type":"String"}]
             */

            public String OrderSn;
            public String CybercafeName;
            public String Date;
            /**
             * TotalScore and the other order fields are Strings, so they must be parsed before any
             * arithmetic or numeric comparison.
             */
            public String TotalScore;
            public String PayStatus;
            public String BusinessStatus;
            public String ETime;
            public String BTime;
            /**
             * Child holds this order's items and is null when the server omits it.
             */
            public List<ChildBean> Child;

            public static class ChildBean implements Serializable{
                /**
                 * ProductSn :
                 * Name : String
                 * Desc : String
                 * UrlImg : String
                 * Score : String
                 * Num : int
                 * Type : String
                 */

                public String ProductSn;
                public String Name;
                public String Desc;
                public String UrlImg;
                public String Score;
                /**
                 * Num is held as text, so a quantity must be parsed before it is summed or
                 * multiplied by Score.
                 */
                public String Num;
                public String Type;
            }
        }
    }
}
