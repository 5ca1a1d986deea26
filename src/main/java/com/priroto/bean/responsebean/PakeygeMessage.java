/*
 * Maps the reply that reports the current cost, score and online time; all three come back as
 * strings in ResultCode after BaseBean's error fields.
 */
package com.priroto.bean.responsebean;

public class PakeygeMessage extends BaseBean{

    /**
     * ResultCode : {"CostNow":"string","Score":"string","OnlineTime":"string"}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * CostNow : string
         * Score : string
         * OnlineTime : string
         */

        public String CostNow;
        public String Score;
        public String OnlineTime;
    }
}
