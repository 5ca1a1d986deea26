package com.priroto.bean.responsebean;

import java.util.List;

public class OrderResp extends BaseBean {

    /**
     * ResultCode : {"Count":1000,"Data":[{"Address":"string","CybercafeName":"string",
     * "SeatNo":"int","CybercafeId":"int","PayStatus":"int","ETime":"string","BTime":"string",
     * "Phone":"string"}]}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Count : 1000
         * Data : [{"Address":"string","CybercafeName":"string","SeatNo":"int","CybercafeId":"int",
         * "PayStatus":"int","ETime":"string","BTime":"string","Phone":"string"}]
         */

        public int Count;
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * Address : string
             * CybercafeName : string
             * SeatNo : int
             * CybercafeId : int
             * PayStatus : int
             * ETime : string
             * BTime : string
             * Phone : string
             */

            public String Address;
            public String CybercafeName;
            /**
             * SeatNo is a String although the sample types it int, while CybercafeId and PayStatus
             * are real ints.
             */
            public String SeatNo;
            public int CybercafeId;
            public int PayStatus;
            public String ETime;
            public String BTime;
            public String Phone;
        }
    }
}
