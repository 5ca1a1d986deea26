package com.priroto.bean.responsebean;

public class MixCode extends BaseBean {

    /**
     * ResultCode : {"Result":"sring","Token":"gggggggg","UserId":"int","CybercafeId":"int"}
     */

    public ResultCodeBean ResultCode;

    /**
     * Only Result is mapped; Token, UserId and CybercafeId from the sample are dropped.
     */
    public static class ResultCodeBean {
        /**
         * Result : sring
         * Token : gggggggg
         * UserId : int
         * CybercafeId : int
         */

        public String Result;
    }
}
