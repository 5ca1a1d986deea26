/*
 * Base for request bodies that need credentials: each new instance reads the saved token and user
 * id from the JUNLONG_USERINFO preferences and falls back to fixed defaults when the stored value
 * is empty.
 */
package com.priroto.bean.requestbean;

import com.priroto.common.AppApplication;
import com.priroto.common.Constants;
import com.priroto.utils.SharedPrefsUtil;

public class CommonRequest {
    /**
     * Field initializers run on every construction, so a token saved later is seen by requests
     * built afterwards.
     */
    public String Token = "".equals(SharedPrefsUtil.getValue(AppApplication.getInstance(), Constants.JUNLONG_USERINFO, Constants.TOKEN, "")) ? "YOUR_DEFAULT_TOKEN" : SharedPrefsUtil.getValue(AppApplication.getInstance(), Constants.JUNLONG_USERINFO, Constants.TOKEN, "");
    public String UserId = "".equals(SharedPrefsUtil.getValue(AppApplication.getInstance(), Constants.JUNLONG_USERINFO, Constants.UID, "")) ? "135010" : SharedPrefsUtil.getValue(AppApplication.getInstance(), Constants.JUNLONG_USERINFO, Constants.UID, "");
}
