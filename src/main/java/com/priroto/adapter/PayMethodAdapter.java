/*
 * Binds payment method rows: icon, name, description, and a check icon that shows whether the
 * method is selected. Once the list has a height, each row is a quarter of it.
 */
package com.priroto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.PayMethod;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter<PayMethod> {

    private List<PayMethod> methods;

    public PayMethodAdapter(Context context, List<PayMethod> datas, int layoutId) {
        super(context, datas, layoutId);
        methods = datas;
    }

    @Override
    public void initView(ViewHolder holder, PayMethod method) {
        ImageView imageView_pay_method = holder.getView(R.id.imageView_pay_method);
        ImageView imageView_isChecked = holder.getView(R.id.imageView_isChecked);
        imageView_pay_method.setImageResource(method.getImage());
        TextView textView_pay_method = holder.getView(R.id.textView_pay_method);
        TextView textView_introduce = holder.getView(R.id.textView_introduce);
        textView_pay_method.setText(method.getText1());
        textView_introduce.setText(method.getText2());
        // The position tag is set here, but this adapter adds no click listener to the icon.
        imageView_isChecked.setTag(holder.getPosition());
        // Both branches set an icon, so a recycled row never keeps another row's checked state.
        if (method.isChecked())
            imageView_isChecked.setImageResource(R.drawable.pay_selected_press);
        else
            imageView_isChecked.setImageResource(R.drawable.pay_selected_normal);
        ViewGroup parent = holder.getParent();
        View view = holder.getConvertView();
        // Four rows fill the list: an 800px list gives 200px rows. Before layout the parent's
        // height is 0 and the layout's own height stays.
        if (parent.getHeight() > 0) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight() / 4);
            view.setLayoutParams(params);
        }
    }
}
