package com.priroto.bean.responsebean;

public class Gift extends BaseBean {


    /**
     * ResultCode : {"Level":0,"Img":"String","Desc":"String","OutScroe":0,"NowScroe":0,
     * "Name":"String","TotalTimes":0,"SurplusTimes":0,"AwardId":"Guid"}
     */

    public ResultCodeBean ResultCode;

    /**
     * The Scroe spelling must match the server's JSON keys exactly, so it cannot be renamed alone.
     */
    public static class ResultCodeBean {
        /**
         * Level : 0
         * Img : String
         * Desc : String
         * OutScroe : 0
         * NowScroe : 0
         * Name : String
         * TotalTimes : 0
         * SurplusTimes : 0
         * AwardId : Guid
         */

        public int Level;
        public String Img;
        public String Desc;
        public int OutScroe;
        public int NowScroe;
        public String Name;
        public int TotalTimes;
        /**
         * SurplusTimes is presumably no greater than TotalTimes; the code itself does not check
         * this.
         */
        public int SurplusTimes;
        public String AwardId;
    }
}
