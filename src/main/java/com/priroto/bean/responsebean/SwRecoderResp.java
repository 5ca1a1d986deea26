/*
 * Maps a list reply whose ResultCode holds a Count and entries giving a cybercafe name, a BTime to
 * ETime range and a Score.
 */
package com.priroto.bean.responsebean;

import java.util.List;

public class SwRecoderResp extends BaseBean{

    /**
     * ResultCode : {"Count":1,"Data":[{"CybercafeName":"Guid","BTime":"Guid","ETime":"Guid","Score":"Guid"}]}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Count : 1
         * Data : [{"CybercafeName":"Guid","BTime":"Guid","ETime":"Guid","Score":"Guid"}]
         */

        public int Count;
        public List<DataBean> Data;

        /**
         * Every field is text, so any time or score calculation must parse these strings first.
         */
        public static class DataBean {
            /**
             * CybercafeName : Guid
             * BTime : Guid
             * ETime : Guid
             * Score : Guid
             */

            public String CybercafeName;
            public String BTime;
            public String ETime;
            public String Score;
        }
    }
}
