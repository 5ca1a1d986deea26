package com.priroto.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPackeygeActivityTest extends AppTestCase {

    @Test
    public void showsTheAccountsFiguresAndOpensTheThreeRecordScreens() {
        login("zhangsan", "123456");
        MyPackeygeActivity activity = Robolectric.buildActivity(MyPackeygeActivity.class).setup().get();
        TextView score = (TextView) activity.findViewById(R.id.tv_score);
        await(() -> score.getText().length() > 0);
        assertEquals("120.50", score.getText().toString());
        assertEquals("35.00", ((TextView) activity.findViewById(R.id.tv_consum)).getText().toString());
        assertEquals(DateUtils.timestampToDate("9000000", "hh:mm"),
                ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.rl_shangwang).performClick();
        assertEquals(ShangwangRecoderActivity.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.rl_xiaofei).performClick();
        assertEquals(ConsumRecoderActivity.class.getName(), startedScreen(activity));
        activity.findViewById(R.id.rl_chongzi).performClick();
        assertEquals(ReChargeActivity.class.getName(), startedScreen(activity));
    }
}
