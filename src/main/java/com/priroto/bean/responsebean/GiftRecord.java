package com.priroto.bean.responsebean;

import java.util.List;

public class GiftRecord extends BaseBean {

    /**
     * ResultCode : {"Data":[{"AwardId":"Guid","Name":"String","Img":"String","Date":"String",
     * "Level":"int","IsOver":"bool"}],"Count":100}
     */

    public ResultCodeBean ResultCode;

    /**
     * Unlike the other list responses, Count is a String here, so callers must parse it.
     */
    public static class ResultCodeBean {
        /**
         * Data : [{"AwardId":"Guid","Name":"String","Img":"String","Date":"String",
         * "Level":"int","IsOver":"bool"}]
         * Count : 100
         */

        public String Count;
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * AwardId : Guid
             * Name : String
             * Img : String
             * Date : String
             * Level : int
             * IsOver : bool
             */

            public String AwardId;
            public String Name;
            public String Img;
            public String Date;
            /**
             * Level and IsOver are typed int and bool in the sample but kept as Strings; compare
             * text, not numbers.
             */
            public String Level;
            public String IsOver;
        }
    }
}
