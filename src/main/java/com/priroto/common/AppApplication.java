/*
 * Keeps the process-wide Application reachable through getInstance, which returns null until
 * onCreate runs. It also holds a list of open screens that exitApp finishes together and then
 * empties. The login state is read again from stored preferences on each call rather than cached.
 */
package com.priroto.common;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.priroto.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    private static AppApplication instance;
    /**
     * Screens that exitApp closes.
     */
    public List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so any code that runs before the Application's onCreate sees null from
        // getInstance.
        instance = this;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Logged in while a token is stored in junlongUserInfo.
     */
    public boolean isLogin() {
        // A missing key falls back to the default, and isEmpty treats null and an empty token
        // alike, so both read as logged out.
        return !TextUtils.isEmpty(SharedPrefsUtil.getValue(this, Constants.JUNLONG_USERINFO, Constants.TOKEN, ""));
    }

    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop rather than inside it, because removing items from the list
        // during the for-each would throw ConcurrentModificationException.
        activities.clear();
    }
}
