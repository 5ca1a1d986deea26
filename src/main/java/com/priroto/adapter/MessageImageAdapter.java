/*
 * Lays out message images side by side, each taking a third of the parent's width and its full
 * height, and loads each picture from a file path if one is set, else from a drawable resource.
 */
package com.priroto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.Image;

import java.util.List;

public class MessageImageAdapter extends BaseAdapter<Image> {

    public MessageImageAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void initView(ViewHolder holder, Image item) {
        ImageView imageView = holder.getView(R.id.imageView);
        LinearLayout linearLayout_item = holder.getView(R.id.linearLayout_item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getPath() != null) {
            Bitmap bm = BitmapFactory.decodeFile(item.getPath());
            imageView.setImageBitmap(bm);
        } else if (item.getImage() != -1) {
            imageView.setImageResource(item.getImage());
        }
        // Both sides must be measured; a 900 x 300 parent gives 300 x 300 items padded 5px at the
        // sides and 10px at top and bottom.
        if (holder.getParent().getHeight() > 0 && holder.getParent().getWidth() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.getParent().getWidth() / 3, holder.getParent().getHeight());
            linearLayout_item.setLayoutParams(params);
            linearLayout_item.setPadding(5,10,5,10);
        }
    }
}
