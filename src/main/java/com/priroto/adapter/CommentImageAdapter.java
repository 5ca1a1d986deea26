/*
 * Fills square grid cells with comment images, taking an image file path first and a drawable
 * resource id only when there is no path.
 */
package com.priroto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.priroto.R;
import com.priroto.base.BaseAdapter;
import com.priroto.base.ViewHolder;
import com.priroto.bean.Image;

import java.util.List;

public class CommentImageAdapter extends BaseAdapter<Image>{

    public CommentImageAdapter(Context context, List<Image> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void initView(ViewHolder holder, Image item) {
        ImageView imageView = holder.getView(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getPath() != null) {
            Bitmap bm = BitmapFactory.decodeFile(item.getPath());
            imageView.setImageBitmap(bm);
        } else if (item.getImage() != -1) {
            imageView.setImageResource(item.getImage());
        }
        // Cells are squares a third of the parent's width, so a 900px grid gives 300 x 300 cells,
        // padded 5px at the sides and 10px at top and bottom.
        if (holder.getParent().getWidth() > 0) {
            int width = holder.getParent().getWidth() / 3;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,width);
            holder.getConvertView().setLayoutParams(params);
            holder.getConvertView().setPadding(5,10,5,10);
        }
    }
}
