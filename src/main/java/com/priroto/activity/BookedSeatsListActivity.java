/*
 * Shows the order built from the seats chosen on the previous screen and lets the user change its
 * times or go on to payment. initViews rebuilds one BookedSeats holder from the intent: shared
 * times come from the outer extras, and each bundle in "list" becomes a Seat with a score, id,
 * number and a cost in points and money. The holder's seat list is the same object given to the
 * adapter, so changes to it show up after notifyDataSetChanged. The adapter also receives the
 * handler, whose messages either refresh the total line or open the time picker, and the picker's
 * result comes back in onActivityResult.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.adapter.BookedSeatListAdapter;
import com.priroto.base.BaseActivity;
import com.priroto.bean.responsebean.BookedSeats;
import com.priroto.bean.responsebean.Seat;
import com.yolanda.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**订单页
 *
 */
public class BookedSeatsListActivity extends BaseActivity implements View.OnClickListener {
    private TextView textView_record;
    private BookedSeatListAdapter adapter;
    private BookedSeats bookedSeats;
    /**
     * Created without a looper argument, so it binds to the creating thread's looper, the UI
     * thread here; what 0 updates the total line and what 1 opens the time picker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int totalScore = msg.arg1;
                    int totalMoney = msg.arg2;

                    // arg1 is the total points and arg2 the money, so arg1 50 and arg2 16 give
                    // ￥16元/50积分.
                    textView_record.setText("￥" + totalMoney + "元/" + totalScore + "积分");
                    break;
                case 1: // 展示时间选择的页面；
                    Intent intent = new Intent(BookedSeatsListActivity.this, SelectTimeActivity.class);
                    Bundle bundle = new Bundle();
                    // Tags the caller and passes the current start and end fields; costTime and
                    // the combined start and end strings are not sent.
                    bundle.putString("fromTag", "BookedSeatsListActivity");

                    bundle.putString("startYear", bookedSeats.getStartYear());
                    bundle.putString("startMonth", bookedSeats.getStartMonth());
                    bundle.putString("startDay", bookedSeats.getStartDay());
                    bundle.putString("startHour", bookedSeats.getStartHour());
                    bundle.putString("startMin", bookedSeats.getStartMin());
                    bundle.putString("endYear", bookedSeats.getEndYear());
                    bundle.putString("endMonth", bookedSeats.getEndMonth());
                    bundle.putString("endDay", bookedSeats.getEndDay());
                    bundle.putString("endHour", bookedSeats.getEndHour());
                    bundle.putString("endMin", bookedSeats.getEndMin());

                    intent.putExtras(bundle);
                    // Uses request code 1, but onActivityResult below does not check it and only
                    // requires RESULT_OK and non-null extras.
                    startActivityForResult(intent, 1);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_seats_list);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            bookedSeats.setStartTime(bundle.getString("startTime"));
            bookedSeats.setEndTime(bundle.getString("endTime"));
            bookedSeats.setStartYear(bundle.getString("startYear"));
            bookedSeats.setStartMonth(bundle.getString("startMonth"));
            bookedSeats.setStartDay(bundle.getString("startDay"));
            bookedSeats.setStartHour(bundle.getString("startHour"));
            bookedSeats.setStartMin(bundle.getString("startMin"));
            bookedSeats.setEndYear(bundle.getString("endYear"));
            bookedSeats.setEndMonth(bundle.getString("endMonth"));
            bookedSeats.setEndDay(bundle.getString("endDay"));
            bookedSeats.setEndHour(bundle.getString("endHour"));
            bookedSeats.setEndMin(bundle.getString("endMin"));
            bookedSeats.setCostTime(bundle.getString("costTime"));

            // Updates the same Seat objects the adapter holds, then redraws; costScore, costMoney,
            // totalScore and the total line are not recomputed here.
            List<Seat> seats = bookedSeats.getData();
            for (Seat seat : seats) {
                seat.setStartTime(bundle.getString("startTime"));
                seat.setEndTime(bundle.getString("endTime"));
                seat.setStartHour(bundle.getString("startHour"));
                seat.setStartMin(bundle.getString("startMin"));
                seat.setEndHour(bundle.getString("endHour"));
                seat.setEndMin(bundle.getString("endMin"));
                String costime = bundle.getString("costTime");
                // Takes the digits after the first dot: "2.0" gives "0", so t is 0 and costime
                // becomes "2", while "2.5" gives 5 and stays "2.5".
                String time = costime.substring(costime.indexOf(".") + 1, costime.length());
                int t = Integer.parseInt(time);
                if (t == 0) {
                    costime = costime.substring(0, costime.indexOf("."));
                    Logger.d(costime);
                }
                seat.setCostTime(costime);
            }
            // Depends on the adapter that initViews creates, which exists only when the launch
            // intent carried a "list".
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                // With no seats the order is empty, so confirm just closes the screen instead of
                // going to payment.
                List<Seat> seats = bookedSeats.getData();
                if (seats.size() == 0) {
                    finish();
                    return;
                }
                // No order data is attached to the payment intent.
                startActivity(new Intent(this, SelectPayMethodActivity.class));
                break;
        }
    }

    private void initViews() {
        textView_record = (TextView) findViewById(R.id.textView_record);
        ListView listView = (ListView) findViewById(R.id.listView);
        Button button_confirm = (Button) findViewById(R.id.button_confirm);
        // The holder and its list are created even without a "list" extra, so onClick always has a
        // non-null list to check.
        bookedSeats = new BookedSeats();
        List<Seat> seats = new ArrayList<>();
        bookedSeats.setData(seats);
        Intent intent = getIntent();
        // Without a "list" extra, no adapter is set and the total line keeps its layout text.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getParcelableArrayList("list") != null) {
            Bundle bundle = intent.getExtras();
            bookedSeats.setStartTime(bundle.getString("startTime"));
            bookedSeats.setEndTime(bundle.getString("endTime"));
            bookedSeats.setStartYear(bundle.getString("startYear"));
            bookedSeats.setStartMonth(bundle.getString("startMonth"));
            bookedSeats.setStartDay(bundle.getString("startDay"));
            bookedSeats.setStartHour(bundle.getString("startHour"));
            bookedSeats.setStartMin(bundle.getString("startMin"));
            bookedSeats.setEndYear(bundle.getString("endYear"));
            bookedSeats.setEndMonth(bundle.getString("endMonth"));
            bookedSeats.setEndDay(bundle.getString("endDay"));
            bookedSeats.setEndHour(bundle.getString("endHour"));
            bookedSeats.setEndMin(bundle.getString("endMin"));
            bookedSeats.setCostTime(bundle.getString("costTime"));

            ArrayList<Bundle> bundles = intent.getExtras().getParcelableArrayList("list");
            int totalScore = 0, totalMoney = 0;
            for (Bundle temp : bundles) {
                Seat seat = new Seat();
                seat.setScore(temp.getString("Score"));
                seat.setSeatId(temp.getString("SeatId"));
                seat.setSeatNo(temp.getString("SeatNo"));
                // Seat times come from the outer extras, not from the seat bundle, so every seat
                // shares one time range.
                seat.setStartTime(bundle.getString("startTime"));
                seat.setEndTime(bundle.getString("endTime"));
                seat.setStartHour(bundle.getString("startHour"));
                seat.setStartMin(bundle.getString("startMin"));
                seat.setEndHour(bundle.getString("endHour"));
                seat.setEndMin(bundle.getString("endMin"));
                String costime = bundle.getString("costTime");
                String time = costime.substring(costime.indexOf(".") + 1, costime.length());
                int t = Integer.parseInt(time);
                if (t == 0) {
                    costime = costime.substring(0, costime.indexOf("."));
                    Logger.d(costime);
                }
                seat.setCostTime(costime);
                // Money is a fixed 8 per seat, so totalMoney is 8 times the seat count; for
                // example, 3 seats give 24.
                seat.setCostMoney(8);

                int score = Integer.parseInt(seat.getScore());
                float costTime = Float.parseFloat(seat.getCostTime());
                // Points are the seat's score times its cost time, truncated: score "10" with cost
                // "2.5" gives 25, and with "1.25" gives 12.
                int costSore = (int) (score * costTime);
                seat.setCostScore(costSore);

                totalScore += seat.getCostScore();
                totalMoney += seat.getCostMoney();
                seats.add(seat);
            }
            // Runs after the loop because the total is known only once every seat is counted; each
            // seat gets the same total.
            for (Seat seat : seats) {
                seat.setTotalScore(totalScore);
            }
            adapter = new BookedSeatListAdapter(this, seats, R.layout.item_booked_seats, handler);
            listView.setAdapter(adapter);
            // Uses the same format as the handler's what 0 branch; for example, 2 seats at 25
            // points each give ￥16元/50积分.
            textView_record.setText("￥" + totalMoney + "元/" + totalScore + "积分");
        }


        button_confirm.setOnClickListener(this);
        setTitle("确认订单");
        setConsumed(true);
        setIgnoreViewPage(listView);
    }
}
