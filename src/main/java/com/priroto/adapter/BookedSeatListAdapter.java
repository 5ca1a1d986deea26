/*
 * Shows booked seats as swipeable list rows, each with seat number, score cost, time range and
 * total hours, and scales each row's text and height from the list's measured height. The edit
 * area and the delete icon of every row share one listener, onClick, which reads the row position
 * from the view tag. An edit tap posts a message with that position to the handler. A delete tap
 * removes the seat from the list, sums money and score over the seats left, refreshes the list and
 * posts both totals to the handler.
 */
package com.priroto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.responsebean.Seat;
import com.priroto.utils.DeviceUtil;
import com.priroto.view.SwipeLayout;
import com.yolanda.nohttp.Logger;

import java.util.List;

public class BookedSeatListAdapter extends BaseAdapter<Seat> implements View.OnClickListener {

    /**
     * Same list object that is passed to the base constructor; onClick removes from it and sums
     * over it.
     */
    private List<Seat> bookSeats;
    /**
     * Receives message what 1 for an edit (arg1 is the position) and what 0 for new totals (arg1
     * is score, arg2 is money).
     */
    private Handler handler;
    private Context context;

    public BookedSeatListAdapter(Context context, List<Seat> datas, int layoutId, Handler handler) {
        super(context, datas, layoutId);
        this.handler = handler;
        bookSeats = datas;
        this.context = context;
    }


    @Override
    public void initView(ViewHolder holder, Seat seat) {
        TextView textView_seat = holder.getView(R.id.textView_seat);
        TextView textView_cost_score = holder.getView(R.id.textView_cost_score);
        TextView textView_time = holder.getView(R.id.textView_time);
        TextView textView_buy_time = holder.getView(R.id.textView_buy_time);
        TextView textView_price = holder.getView(R.id.textView_price);
        ImageView imageView_delete = holder.getView(R.id.imageView_delete);
        SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        LinearLayout linearLayout_edit_time = holder.getView(R.id.linearLayout_edit_time);
        // A recycled row can arrive swiped open or with another background, so both are reset on
        // every bind.
        holder.getConvertView().setBackgroundColor(Color.WHITE);
        swipeLayout.close();
        textView_seat.setText(seat.getSeatNo() + "号座位");
        textView_cost_score.setText("积分付款:" + seat.getCostScore());
        textView_time.setText("上机时间:" + seat.getStartHour() + ":" + seat.getStartMin() + " - " + seat.getEndHour() + ":" + seat.getEndMin());
        textView_buy_time.setText("总上机时间:" + seat.getCostTime() + "小时");
        // The position tags let the single onClick tell which row was tapped.
        imageView_delete.setTag(holder.getPosition());
        linearLayout_edit_time.setTag(holder.getPosition());
        imageView_delete.setOnClickListener(this);
        linearLayout_edit_time.setOnClickListener(this);
        // Sizing waits until the list has been laid out; before that getHeight is 0 and the
        // layout's own sizes stay.
        if (holder.getParent().getHeight() > 0 && bookSeats.size() > 0) {
            ListView listView = (ListView) holder.getParent();
            // With a 1000px list, itemHeight is 200, so five rows fill the list; if dp2px(13)
            // returns 39, textMaxHeight is (200 - 39) / 3 = 53.
            int itemHeight = listView.getHeight() / 5;
            Logger.d("itemHeight : " + itemHeight);
            int textMaxHeight = (itemHeight - DeviceUtil.dp2px(context, 13)) / 3;
            Logger.d("textMaxHeight : " + textMaxHeight);
            int textHeight = DeviceUtil.px2sp(context, textMaxHeight);
            Logger.d("textHeight : " + textHeight);
            // Division comes first and truncates: a textHeight of 17 gives 17 / 3 * 2 = 10, not
            // 11.
            int seatSize = textHeight / 3 * 2;
            Logger.d("seatSize : " + seatSize);
            textView_seat.setTextSize(TypedValue.COMPLEX_UNIT_SP, seatSize);
            // Multiplied before the division, so a seatSize below 10 still gives a size: 8 gives
            // 8 * 9 / 10 = 7.
            textView_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, seatSize * 9 / 10);
            textView_buy_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, seatSize * 9 / 10);
            // Price and score lines are smaller still, at 80% and 70% of seatSize.
            textView_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, seatSize * 8 / 10);
            textView_cost_score.setTextSize(TypedValue.COMPLEX_UNIT_SP, seatSize * 7 / 10);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,itemHeight);
            holder.getConvertView().setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer that initView stored with setTag.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.linearLayout_edit_time:
                handler.obtainMessage(1, position, 0).sendToTarget();
                break;
            case R.id.imageView_delete:
                // Removing by index needs the tag to still match the current list, which holds
                // because every remove calls notifyDataSetChanged.
                bookSeats.remove(position);
                // Totals are rebuilt from the remaining seats rather than adjusted, so an emptied
                // list reports 0 and 0.
                int money = 0,score = 0;
                for (Seat temp : bookSeats) {
                    money += temp.getCostMoney();
                    score += temp.getCostScore();
                }
                notifyDataSetChanged();
                // The receiver must read score from arg1 and money from arg2.
                handler.obtainMessage(0, score, money).sendToTarget();
                break;
        }
    }
}
