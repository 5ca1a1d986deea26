/*
 * Lets the user pick one of four payment options from a list and repeats the choice in a summary
 * area above it. getDatas builds the fixed list with the first entry checked, and the adapter
 * draws it. onItemClick moves the checked flag to the tapped row and rewrites the summary icon,
 * label, points line and amount text for that position. The order in getDatas and the case numbers
 * in onItemClick must stay in step.
 */
package com.priroto.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.adapter.PayMethodAdapter;
import com.priroto.base.BaseActivity;
import com.priroto.bean.PayMethod;
import com.priroto.view.SZlcListView;

import java.util.ArrayList;
import java.util.List;

public class SelectPayMethodActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ImageView imageView_pay_method;
    private TextView textView_pay_score;
    private TextView textView_pay_method;
    private PayMethodAdapter adapter;
    private List<PayMethod> datas;
    private TextView textView_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_seats);
        SZlcListView listView = (SZlcListView) findViewById(R.id.listView);
        imageView_pay_method = (ImageView) findViewById(R.id.imageView_pay_method);
        textView_pay_score = (TextView) findViewById(R.id.textView_pay_score);
        textView_pay_method = (TextView) findViewById(R.id.textView_pay_method);
        textView_pay = (TextView) findViewById(R.id.textView_pay);
        // datas is the same list the adapter draws from, so onItemClick edits its items in place
        // and then asks for a redraw.
        datas = getDatas();
        adapter = new PayMethodAdapter(this, datas, R.layout.item_pay_method);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        textView_pay.setOnClickListener(this);
        setTitle("支付");
        setConsumed(true);
        setIgnoreViewPage(listView);
    }

    @Override
    public void onClick(View v) {
    }

    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exactly one item ends up checked: the tapped position is set true, every other position
        // false, and then the list is redrawn.
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setChecked(true);
            } else {
                datas.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();

        // Positions 0 to 3 follow the order in which getDatas adds the options.
        switch (position) {
            case 0:
                imageView_pay_method.setImageResource(R.drawable.integral_pay_icon);
                textView_pay_method.setText("积分支付");
                // Only the points option shows the points line. The other cases hide it with GONE,
                // so this case has to make it visible again.
                textView_pay_score.setVisibility(View.VISIBLE);
                textView_pay_score.setText("可用积分:1500");

                SpannableString styledText = new SpannableString("500分");
                // For "500分" (length 4) the first span covers 0 to 2, the digits "50", and the
                // second covers 2 to 3, the last "0". Both use textStyleBig, and the unit
                // character at index 3 keeps the default style.
                styledText.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), 0, styledText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), styledText.length() - 2, styledText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_pay.setText(styledText, TextView.BufferType.SPANNABLE);


                break;
            case 1:

                textView_pay_score.setVisibility(View.GONE);
                // Gravity is set only in cases 1 to 3, and case 0 does not reset it. Once any of
                // them has run, the label keeps left and vertical-center gravity even when the
                // points option is picked again.
                textView_pay_method.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                imageView_pay_method.setImageResource(R.drawable.wechat_pay);
                textView_pay_method.setText("微信支付");
                SpannableString styledText2 = new SpannableString("500元");
                // Same split as in case 0: "500元" gets spans 0 to 2 and 2 to 3, and the unit
                // character is left unstyled.
                styledText2.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), 0, styledText2.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText2.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), styledText2.length() - 2, styledText2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_pay.setText(styledText2, TextView.BufferType.SPANNABLE);

                break;
            case 2:
                textView_pay_score.setVisibility(View.GONE);
                textView_pay_method.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                imageView_pay_method.setImageResource(R.drawable.pay_treasure_pay_icon);
                textView_pay_method.setText("支付宝支付");
                textView_pay.setText("500元");

                SpannableString styledText1 = new SpannableString("500元");
                styledText1.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), 0, styledText1.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText1.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), styledText1.length() - 2, styledText1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_pay.setText(styledText1, TextView.BufferType.SPANNABLE);

                break;
            case 3:

                textView_pay_score.setVisibility(View.GONE);
                textView_pay_method.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                imageView_pay_method.setImageResource(R.drawable.unionpay_paya_icon);
                textView_pay_method.setText("银联支付");

                textView_pay.setText("500元");
                SpannableString styledText3 = new SpannableString("500元");
                styledText3.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), 0, styledText3.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText3.setSpan(new TextAppearanceSpan(this, R.style.textStyleBig), styledText3.length() - 2, styledText3.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView_pay.setText(styledText3, TextView.BufferType.SPANNABLE);
                break;

        }

    }

    /**
     * Builds the four fixed options. Each takes a checked flag, a title, a hint line and an icon.
     * Only the first starts checked, so the list opens with position 0 marked.
     */
    private List<PayMethod> getDatas() {
        List<PayMethod> charges = new ArrayList<>();
        PayMethod charge1 = new PayMethod(true, "积分支付", "推荐使用(可参加优惠活动)", R.drawable.integral_pay_icon);
        PayMethod charge2 = new PayMethod(false, "微信支付", "简单快捷, 需绑定微信帐号", R.drawable.wechat_pay);
        PayMethod charge3 = new PayMethod(false, "支付宝支付", "需绑定支付宝帐号", R.drawable.pay_treasure_pay_icon);
        PayMethod charge4 = new PayMethod(false, "银联支付", "需登入网银或绑定帐号再进行付款", R.drawable.unionpay_paya_icon);
        charges.add(charge1);
        charges.add(charge2);
        charges.add(charge3);
        charges.add(charge4);
        return charges;
    }
}
