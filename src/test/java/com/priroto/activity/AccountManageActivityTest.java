/*
 * Logs a user in through the login screen, opens the account screen, presses one of its buttons,
 * and checks the stored login and what it starts.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.common.AppApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountManageActivityTest extends AppTestCase {

    @Test
    public void leaveAndClearEmptiesTheUserInfo() {
        login("zhangsan", "123456");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        // The exit-and-clear button must finish the screen, log out and empty the junlongUserInfo
        // preferences.
        activity.findViewById(R.id.tv_exit_current_clear).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(AppApplication.getInstance().isLogin());
        assertTrue(AppApplication.getInstance().getSharedPreferences("junlongUserInfo", 0).getAll().isEmpty());
    }

    @Test
    public void changeAccountOpensLogin() {
        login("zhangsan", "123456");
        AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        activity.findViewById(R.id.tv_change_account).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Switching account starts the login screen while the account screen stays in the
        // application's activity list.
        assertTrue(AppApplication.getInstance().activities.contains(activity));
    }
}
