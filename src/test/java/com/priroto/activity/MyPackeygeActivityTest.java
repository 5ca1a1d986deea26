/*
 * Checks the wallet screen. After its account request answers, the score, spending and online-time
 * fields show the account's figures, and the three record rows open their screens. The second test
 * opens the main screen after the wallet, then draws the wallet's head image onto a bitmap canvas
 * to check that its ring keeps the 2dp stroke.
 */
package com.priroto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPackeygeActivityTest extends AppTestCase {

    @Test
    public void showsTheAccountsFiguresAndOpensTheThreeRecordScreens() {
        login("zhangsan", "123456");
        MyPackeygeActivity activity = Robolectric.buildActivity(MyPackeygeActivity.class).setup().get();
        TextView score = (TextView) activity.findViewById(R.id.tv_score);
        // The figures arrive asynchronously; a non-empty score marks the response as applied.
        await(() -> score.getText().length() > 0);
        assertEquals("120.50", score.getText().toString());
        assertEquals("35.00", ((TextView) activity.findViewById(R.id.tv_consum)).getText().toString());
        // 13 h 15 min online, past the 12 hours that a 12-hour clock wraps at.
        assertEquals("13:15", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.rl_shangwang).performClick();
        assertEquals(ShangwangRecoderActivity.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.rl_xiaofei).performClick();
        assertEquals(ConsumRecoderActivity.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.rl_chongzi).performClick();
        assertEquals(ReChargeActivity.class.getName(), startedScreen(activity));
    }

    @Test
    public void theHeadKeepsItsRingWhenTheMemberHeadsComeAfter() {
        MyPackeygeActivity wallet = Robolectric.buildActivity(MyPackeygeActivity.class).setup().get();
        // The home tab's member heads have a 1dp ring, the wallet's head 2dp.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A 100 by 100 bitmap gives the shadow canvas a surface on which to record the draw calls.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        wallet.findViewById(R.id.iv_headImg).draw(canvas);
        // The first circle drawn is the ring, and its stroke width must be exactly 2dp in pixels.
        assertEquals(DeviceUtil.dp2px(wallet, 2), shadowOf(canvas).getDrawnCircle(0).paint.getStrokeWidth(), 0f);
    }
}
