/*
 * Checks the login screen. A successful login stores the account's profile in the preferences file
 * that stored reads, and a later login of another account replaces that profile with a new token.
 * Refused attempts leave the screen open with the button usable again. An empty name is caught
 * with a toast of its own, while a wrong password and an unknown name wait for the server's
 * message toast.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.common.AppApplication;
import com.priroto.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    /**
     * Reads one key of the stored user profile. A missing key gives the empty string, so an unset
     * value fails the equality checks.
     */
    private static String stored(String key) {
        return SharedPrefsUtil.getValue(AppApplication.getInstance(), "junlongUserInfo", key, "");
    }

    @Test
    public void eachAccountsProfileIsStoredAndTheScreenCloses() {
        login("zhangsan", "123456");
        assertTrue(AppApplication.getInstance().isLogin());
        assertEquals("张三", stored("name"));
        assertEquals("120.50", stored("score"));
        assertEquals("head_zhangsan.png", stored("headImg"));
        // Kept to prove that the second login replaces the token instead of leaving the first
        // account's one.
        String firstToken = stored("token");

        login("lisi", "654321");
        assertEquals("李四", stored("name"));
        assertEquals("13800000002", stored("phone"));
        assertEquals("135002", stored("uid"));
        assertFalse(firstToken.equals(stored("token")));
    }

    @Test
    public void emptyUserNameIsAskedFor() {
        LoginActivity activity = submitLogin("", "123456");
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        // The prompt alone must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndGivesTheButtonBack() {
        LoginActivity activity = submitLogin("zhangsan", "wrong");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Button button = (Button) activity.findViewById(R.id.btn_login);
        // The button text returns to its idle label, so the in-progress state was undone after the
        // refusal.
        assertEquals("登录", button.getText().toString());
        assertTrue(button.isClickable());
        assertFalse(activity.isFinishing());
        // A refused login leaves no logged-in state behind.
        assertFalse(AppApplication.getInstance().isLogin());
    }

    @Test
    public void anUnknownShortNameIsRefusedAtTheMixCode() {
        // The name puts a '+' into the request's Base64.
        LoginActivity activity = submitLogin("小明", "123456");
        // The request is answered by the server, whose unknown-user message is the expected
        // outcome.
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_login).isClickable());
        assertFalse(activity.isFinishing());
    }
}
