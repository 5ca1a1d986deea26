package com.priroto.bean.responsebean;

public class UserInfo extends BaseBean {

    /**
     * ResultCode : {"Identity":"int","Birthday":"String","Score":"String","Name":"String","Phone":"String","Account":"String","Gender":"int","HeadImg":"String","CostCash":"String"}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Identity : int
         * Birthday : String
         * Score : String
         * Name : String
         * Phone : String
         * Account : String
         * Gender : int
         * HeadImg : String
         * CostCash : String
         */

        public String Identity;
        public String Birthday;
        /**
         * Per the inline comments, Score holds the balance and CostCash holds points, the reverse
         * of what the names suggest.
         */
        public String Score; //余额
        public String Name;
        public String Phone;
        public String Account;
        public String Gender;
        public String HeadImg;
        public String CostCash; //积分
    }
}
