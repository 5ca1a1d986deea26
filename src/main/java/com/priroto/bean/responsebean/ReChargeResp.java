package com.priroto.bean.responsebean;

import java.util.List;

public class ReChargeResp extends BaseBean {

    /**
     * ResultCode : {"Count":1000,"Data":[{"Rate":"String","Status":"String",
     * "Date":"String","GScore":"String","Money":"String","Score":"String"}]}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Count : 1000
         * Data : [{"Rate":"String","Status":"String",
         * "Date":"String","GScore":"String","Money":"String","Score":"String"}]
         */

        public int Count;
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * Rate : String
             * Status : String
             * Date : String
             * GScore : String
             * Money : String
             * Score : String
             */

            public String Rate;
            /**
             * Status is an int although the sample sends a string; a non-numeric value will fail
             * to bind.
             */
            public int Status;
            public String Date;
            public String GScore; //金额赠送额
            public String Money;  //充值金额
            public String Score;  //赠送积分
        }
    }
}
