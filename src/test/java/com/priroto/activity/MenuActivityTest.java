/*
 * Checks the side menu in both login states. Logged out, its name field shows the login label and
 * opens the login screen while the menu finishes. Logged in, it shows the stored profile name and
 * each row opens its own screen, read through startedScreen after each click.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuActivityTest extends AppTestCase {

    @Test
    public void loggedOutTheNameOpensLogin() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("登入", ((TextView) menu.findViewById(R.id.tv_login)).getText().toString());
        menu.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen(menu));
        // The menu closes itself when it hands over to the login screen.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void loggedInItShowsTheNameAndOpensEachScreen() {
        login("zhangsan", "123456");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The name comes from the profile stored by the login helper.
        assertEquals("张三", ((TextView) menu.findViewById(R.id.tv_login)).getText().toString());
        menu.findViewById(R.id.rl_order).performClick();
        // Each click is read right away, so every assertion names the screen of the row just
        // clicked.
        assertEquals(MyOrdlerActivity.class.getName(), startedScreen(menu));
        menu.findViewById(R.id.rl_mypakeyge).performClick();
        assertEquals(MyPackeygeActivity.class.getName(), startedScreen(menu));
        menu.findViewById(R.id.tv_change_password).performClick();
        assertEquals(ChangPasswordActivity.class.getName(), startedScreen(menu));
        menu.findViewById(R.id.tv_change_account).performClick();
        assertEquals(AccountManageActivity.class.getName(), startedScreen(menu));
    }
}
