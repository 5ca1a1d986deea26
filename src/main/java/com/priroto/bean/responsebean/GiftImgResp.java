/*
 * Maps a list of award images: ResultCode has a Count and entries that pair an int AwardId with an
 * Img value.
 */
package com.priroto.bean.responsebean;

import java.util.List;

public class GiftImgResp extends BaseBean {

    /**
     * ResultCode : {"Data":[{"AwardId":0,"Img":null}],"Count":12}
     */

    public ResultCodeBean ResultCode;

    public static class ResultCodeBean {
        /**
         * Data : [{"AwardId":0,"Img":null}]
         * Count : 12
         */

        public int Count;
        public List<DataBean> Data;

        public static class DataBean {
            /**
             * AwardId : 0
             * Img : null
             */

            public int AwardId;
            /**
             * The sample sends null here, so check Img before using it.
             */
            public String Img;
        }
    }
}
