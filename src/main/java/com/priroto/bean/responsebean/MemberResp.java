package com.priroto.bean.responsebean;

import java.util.List;

public class MemberResp extends BaseBean {

    /**
     * ResultCode : {"Count":1000,"Data":[{"UserId":"String","Support":"true","Nick":"String","Sign":"String","Property":"String","Headimg":"String"}]}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Count : 1000
         * Data : [{"UserId":"String","Support":true,"Nick":"String","Sign":"String","Property":"String","Headimg":"String"}]
         */

        public int Count;
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * UserId : String
             * Support : true
             * Nick : String
             * Sign : String
             * Property : String
             * Headimg : String
             */

            public String UserId;
            /**
             * Visitor does not appear in the sample, so it may be null.
             */
            public String Visitor;//访客
            public String Support;//统计数量
            public String Nick;//昵称
            public String Sign;
            public String Property;
            public String Headimg;//头像
        }
    }
}
