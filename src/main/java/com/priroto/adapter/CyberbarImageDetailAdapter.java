/*
 * Binds a list of Image beans to a RecyclerView row of pictures and passes taps to an optional
 * listener. Each holder gets its click handler once, when it is created, and reads its adapter
 * position at tap time, so the reported position follows later inserts or moves. onBindViewHolder
 * only sets the picture, from a drawable resource or from a bitmap decoded from the file path.
 */
package com.priroto.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priroto.R;
import com.priroto.bean.Image;

import java.util.List;

/**
 * The venue's pictures in a row; a tap on a picture reports its position.
 */
public class CyberbarImageDetailAdapter extends RecyclerView.Adapter<CyberbarImageDetailAdapter.ViewHolder> {

    /**
     * Set through setOnItemClickListener; position is the item's current adapter position, not the
     * one it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<Image> images;
    private OnItemClickListener onItemClickListener;

    public CyberbarImageDetailAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cyberbar_image, parent, false));
        // Attaching the handler here rather than in onBindViewHolder sets it once per holder
        // instead of on every rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is skipped because a holder being removed or not yet laid out has no
                // valid position to report; with no listener set, taps do nothing.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Image image = images.get(position);
        // A picture is a drawable, or a file when it has no drawable (-1).
        if (image.getImage() != -1) {
            holder.imageView.setImageResource(image.getImage());
        } else {
            // decodeFile returns null for a path it cannot read, and setImageBitmap(null) leaves
            // the view empty.
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
