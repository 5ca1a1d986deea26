/*
 * Maps the banner reply: the error fields from BaseBean, plus a ResultCode with Count and a list
 * of banners, each with title, image and link, a BTime to ETime range, module and Sign.
 */
package com.priroto.bean.responsebean;

import java.util.List;

public class BannerResp extends BaseBean {

    /**
     * ResultCode : {"Data":[{"advertiseId":0,"Title":"1","Desc":null,
     * "UrlImg":"test0","UrlDesc":"$test0","BTime":"2017-12-06",
     * "ETime":"2017-12-06"," module":0," Sign":true}]}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Count has no sample value and is 0 when the reply omits it.
         */
        public int Count;
        public List<DataBean> Data;
        public static class DataBean {
            /**
             * advertiseId : 0
             * Title : 1
             * Desc : null
             * UrlImg : test0
             * UrlDesc : $test0
             * BTime : 2017-12-06
             * ETime : 2017-12-06
             * module : 0
             * Sign : true
             */

            public int advertiseId;
            public String Title;
            public String Desc;
            public String UrlImg;
            public String UrlDesc;
            /**
             * Cybercafe is not in the sample and stays null unless the server sends it.
             */
            public String Cybercafe;
            public String BTime;
            public String ETime;
            public int module;
            public int Sign;
        }
    }
}
