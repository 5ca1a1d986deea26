/*
 * Shows short tag texts in one row of equal cells, giving each a colored background picked by its
 * image code. Cell size is worked out once from the parent's measured size and the number of
 * texts, then cached in fields and reused for every later cell.
 */
package com.priroto.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.Text;

import java.util.List;

public class TextAdapter extends BaseAdapter<Text> {

    private List<Text> texts;
    /**
     * Both stay 0 until the first bind after layout; after that they are not recomputed, even if
     * the parent or the list changes.
     */
    private int itemWidth, itemHeight;

    public TextAdapter(Context context, List<Text> datas, int layoutId) {
        super(context, datas, layoutId);
        texts = datas;
    }

    @Override
    public void initView(ViewHolder holder, Text item) {
        TextView textView_comment = holder.getView(R.id.textView_comment);
        textView_comment.setText(item.getText());
        // Codes 0 to 3 choose a background; any other code leaves the view's background unchanged.
        switch (item.getImage()) {
            case 0:
                textView_comment.setBackgroundResource(R.drawable.bg_btn_qianhong);
                break;
            case 1:
                textView_comment.setBackgroundResource(R.drawable.bg_btn_qianlv);
                break;
            case 2:
                textView_comment.setBackgroundResource(R.drawable.btn_round_blue);
                break;
            case 3:
                textView_comment.setBackgroundResource(R.drawable.btn_round_purple);
                break;
        }
        if (holder.getParent().getWidth() > 0 && holder.getParent().getHeight() > 0) {
            if (itemWidth == 0 || itemHeight == 0) {
                itemWidth = holder.getParent().getWidth();
                itemHeight = holder.getParent().getHeight();
                // A 600 x 80 parent with three texts gives cells of 200 x 70; the height loses
                // 10px.
                itemWidth /= texts.size();
                itemHeight -= 10;
            }
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            holder.getConvertView().setLayoutParams(params);
        }

    }
}
