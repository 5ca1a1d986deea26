/*
 * Generic base for ListView adapters: a subclass gives a row layout and an initView that fills one
 * row from its item. getView reuses a recycled row through the ViewHolder kept in its tag, or
 * inflates a new row whose ViewHolder tags itself. It then records the position on the holder and
 * calls initView.
 */
package com.priroto.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over datas, each row inflated from layoutId and bound by initView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must have been made here, since the cast expects the ViewHolder
        // tag that its constructor set.
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false), parent)
                : (ViewHolder) convertView.getTag();
        // Stored on the holder so initView code and row listeners can read which position the row
        // shows now.
        holder.setPosition(position);
        initView(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Runs on every getView, for new and reused rows alike, so it must set every view it changes.
     */
    public abstract void initView(ViewHolder holder, T t);
}
