/*
 * Maps the activity list reply: BaseBean supplies the error fields, and ResultCode holds a total
 * Count and a list of Data entries. Each entry describes one activity with its title and
 * description, address, image and detail links, organizer contact, a BTime to ETime range and a
 * Sign value.
 */
package com.priroto.bean.responsebean;

import java.util.List;

public class ActivityResp extends BaseBean {

    /**
     * ResultCode : {"Data":[{"ActivityId":0,"Title":"1","Desc":null,"Address":"test0",
     * "UrlImg":"test0","UrlDesc":"$test0","Organizer":"test0",
     * "Phone":"test0","BTime":"2017-12-06","ETime":"2017-12-06","Sign":true,"User":null}],
     * "Count":10}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Data : [{"ActivityId":0,"Title":"1","Desc":null,"Address":"test0",
         * "UrlImg":"test0","UrlDesc":"$test0","Organizer":"test0",
         * "Phone":"test0","BTime":"2017-12-06","ETime":"2017-12-06","Sign":true,"User":null}]
         * Count : 10
         */

        public int Count;
        /**
         * In the sample, Count is 10 while Data holds one entry, so Count is not the size of this
         * list.
         */
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * ActivityId : 0
             * Title : 1
             * Desc : null
             * Address : test0
             * UrlImg : test0
             * UrlDesc : $test0
             * Organizer : test0
             * Phone : test0
             * BTime : 2017-12-06
             * ETime : 2017-12-06
             * Sign : true
             * User : null
             */

            public int ActivityId;
            public String Title;
            public String Desc;
            public String Address;
            public String UrlImg;
            public String UrlDesc;
            /**
             * Cybercafe and module do not appear in the sample, so they stay null and 0 unless the
             * server sends them.
             */
            public String Cybercafe;
            public String Organizer;
            public String Phone;
            public String BTime;
            public String ETime;
            public int Sign;
            public String User;
            public int module;
        }
    }
}
