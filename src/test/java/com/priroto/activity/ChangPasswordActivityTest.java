/*
 * Drives the password screen through submit. submit fills the old, new and confirmation fields and
 * presses confirm without waiting for an answer.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.common.AppApplication;
import com.priroto.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangPasswordActivityTest extends AppTestCase {

    private static ChangPasswordActivity submit(String oldPwd, String newPwd, String confirmPwd) {
        ChangPasswordActivity activity = Robolectric.buildActivity(ChangPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_oldPwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.et_newPwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.et_comfirmPwd)).setText(confirmPwd);
        activity.findViewById(R.id.btn_comfirm).performClick();
        return activity;
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() {
        login("wangwu", "888888");
        // The change is answered asynchronously, so the success toast is awaited.
        submit("888888", "abc123", "abc123");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Emptying the stored user info logs out before the old password is tried.
        SharedPrefsUtil.clear(AppApplication.getInstance(), "junlongUserInfo");
        LoginActivity old = submitLogin("wangwu", "888888");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the login screen open.
        assertFalse(old.isFinishing());

        // The new password now logs in.
        login("wangwu", "abc123");
        assertTrue(AppApplication.getInstance().isLogin());
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        // No login is needed here: the toast is already shown when performClick returns, so there
        // is no await.
        ChangPasswordActivity activity = submit("888888", "abc123", "abc124");
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        // The refused form keeps what was typed.
        assertEquals("abc124", ((EditText) activity.findViewById(R.id.et_comfirmPwd)).getText().toString());
    }
}
