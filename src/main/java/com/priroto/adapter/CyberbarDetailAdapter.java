/*
 * Drives a detail list with three kinds of row picked by position: row 0 is the header with tags,
 * rating and score, row 1 is a horizontal strip of images, and every later row is a user comment.
 * Each row inflates one layout that holds all three sections; the inner ViewHolder finds the views
 * of every section once, and getView shows only the section for the position and fills it. The
 * list must therefore hold a CyberbarHead at index 0, a CyberbarBody at index 1 and Comment
 * objects after that. A tap on an image in the strip opens CyberbarImageDetailActivity with the
 * tapped index, while taps on comment images are only logged.
 */
package com.priroto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.priroto.R;
import com.priroto.activity.CyberbarImageDetailActivity;
import com.priroto.bean.CyberbarBody;
import com.priroto.bean.CyberbarHead;
import com.priroto.bean.Image;
import com.priroto.bean.Text;
import com.priroto.bean.responsebean.Comment;
import com.priroto.utils.Utils;
import com.priroto.view.MyGridView;
import com.yolanda.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.chat.UrlUtils;

public class CyberbarDetailAdapter extends BaseAdapter implements CyberbarImageDetailAdapter.OnItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Mixed element types; the casts in setHeadData, setBodyData and setCommentList throw
     * ClassCastException if the order above is not kept.
     */
    private List<Object> list;
    /**
     * Replaced on every bind of row 1, so it holds the adapter of the last body row bound.
     */
    private CyberbarImageDetailAdapter adapter;
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

    };

    public CyberbarDetailAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, since the rows have no stable keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the layout's root layout params; the list supplies
            // its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cyberbar_detail, null);
            holder = new ViewHolder(convertView);
            // The holder rides on the view tag so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // There is one view type, so a recycled view may have shown any section before; each case
        // therefore sets all three visibilities, not just the one it shows.
        switch (position) {
            case 0:
                holder.frameLayout_head_view.setVisibility(View.VISIBLE);
                holder.linearLayout_body_view.setVisibility(View.GONE);
                holder.linearLayout_end_view.setVisibility(View.GONE);
                setHeadData(holder, position);
                break;
            case 1:
                holder.frameLayout_head_view.setVisibility(View.GONE);
                holder.linearLayout_body_view.setVisibility(View.VISIBLE);
                holder.linearLayout_end_view.setVisibility(View.GONE);
                setBodyData(holder, position);
                break;
            default:
                holder.frameLayout_head_view.setVisibility(View.GONE);
                holder.linearLayout_body_view.setVisibility(View.GONE);
                holder.linearLayout_end_view.setVisibility(View.VISIBLE);
                setCommentList(holder,position);
                break;
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on a comment's image grid are only logged.
        Logger.d("gridView.onItemClick : " + position);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context,CyberbarImageDetailActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Built once per inflated view; it resolves the views of all three sections and wires the
     * listeners that do not depend on row data, so binding only sets contents and visibility.
     */
    private class ViewHolder{

        CyberbarImageDetailAdapter adapter;
        ImageView imageView_cyberbar_background;
        ImageView imageView_cyberbar_icon;

        ImageView imageView_icon;
        ImageView imageView_satisfied;
        TextView textView_rate;
        TextView textView_address;
        RatingBar ratingBar;
        MyGridView gridView_text;

        TextView textView_introduce;
        RecyclerView recyclerView;

        TextView textView_satisfied_num;
        TextView textView_name;
        TextView textView_time;
        TextView text_content;
        MyGridView gridView_image;

        LinearLayout linearLayout_end_view;
        LinearLayout linearLayout_body_view;
        FrameLayout frameLayout_head_view;
        FrameLayout frameLayout_play;

        public ViewHolder(View view){
            headView(view);
            bodyView(view);
            endView(view);
        }

        private void headView(View view){
            frameLayout_head_view = (FrameLayout) view.findViewById(R.id.frameLayout_head_view);
            frameLayout_play = (FrameLayout) view.findViewById(R.id.frameLayout_play);
            imageView_cyberbar_background = (ImageView) view.findViewById(R.id.imageView_cyberbar_background);
            imageView_cyberbar_icon = (ImageView) view.findViewById(R.id.imageView_cyberbar_icon);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            textView_rate = (TextView) view.findViewById(R.id.textView_rate);
            textView_address = (TextView) view.findViewById(R.id.textView_address);
            gridView_text = (MyGridView) view.findViewById(R.id.gridView_text);
            textView_rate.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            frameLayout_play.setOnClickListener(CyberbarDetailAdapter.this);
        }

        private void bodyView(View view){
            linearLayout_body_view = (LinearLayout) view.findViewById(R.id.linearLayout_body_view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            textView_introduce = (TextView) view.findViewById(R.id.textView_introduce);
            // Each holder gets its own manager, as a LayoutManager can belong to only one
            // RecyclerView; horizontal orientation makes the images scroll sideways.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setOnScrollListener(listener);
        }

        private void endView(View view){
            linearLayout_end_view = (LinearLayout) view.findViewById(R.id.linearLayout_end_view);
            imageView_icon = (ImageView) view.findViewById(R.id.imageView_icon);
            imageView_satisfied = (ImageView) view.findViewById(R.id.imageView_satisfied);
            textView_name = (TextView) view.findViewById(R.id.textView_name);
            textView_time = (TextView) view.findViewById(R.id.textView_time);
            textView_satisfied_num = (TextView) view.findViewById(R.id.textView_satisfied_num);
            // The view in the layout must be an EmojiconTextView or this cast throws; it is then
            // used through the plain TextView field.
            text_content = (EmojiconTextView) view.findViewById(R.id.text_content);
            gridView_image = (MyGridView) view.findViewById(R.id.gridView_image);
            text_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,15F);
            // Taps on comment images go to the AdapterView onItemClick of this adapter.
            gridView_image.setOnItemClickListener(CyberbarDetailAdapter.this);
        }

    }


    //设置ListView的HeadView的数据
    private void setHeadData(ViewHolder holder,int position){
        // The rating is fixed at 4 of 5 whole stars here, whatever the header data holds.
        CyberbarHead head = (CyberbarHead) getItem(position);
        List<Text> texts = head.getTexts();
        TextAdapter adapter = new TextAdapter(context, texts, R.layout.adapter_text);
        holder.gridView_text.setAdapter(adapter);
        holder.ratingBar.setNumStars(5);
        holder.ratingBar.setRating(4F);
        holder.ratingBar.setStepSize(1F);
        SpannableString styledText = new SpannableString("9.0");
        // The two spans style the "9" and the "." with textStyleBig; the final "0" keeps the
        // view's default look.
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textStyleBig), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.textStyleBig), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textView_rate.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    private void setBodyData(ViewHolder holder,int position){
        CyberbarBody body = (CyberbarBody) getItem(position);
        List<Image> images = body.getImages();
        // A new adapter is made on every bind and stored in the field; the listener makes taps
        // reach onItemClick(View, int).
        adapter = new CyberbarImageDetailAdapter(context,images);
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void setCommentList(ViewHolder holder,int position){
        Comment item = (Comment) getItem(position);
        holder.text_content.setTag(position);
        holder.imageView_icon.setImageResource(item.getIcon());
        holder.textView_name.setText(item.getName());
        // An empty comment clears the text, which a recycled row may still hold.
        if (!Utils.isNull(item.getComment())){
            if (item.getComment().contains("href")){
                Log.d("bo","content : " + item.getComment());
                // Both helpers return a TextView that is stored back into the holder, so later
                // binds use whatever view they hand back.
                holder.text_content = UrlUtils.handleHtmlText(holder.text_content,item.getComment());
            }else {
                holder.text_content = UrlUtils.handleText(holder.text_content,item.getComment());
            }
        }else {
            holder.text_content.setText("");
        }
        // A null list hides the grid; an empty list shows it with no cells.
        if (item.getImageList() == null)
            holder.gridView_image.setVisibility(View.GONE);
        else {
            holder.gridView_image.setVisibility(View.VISIBLE);
            // Each image is copied into a new Image holding only its resource id and path, so the
            // grid adapter gets its own list and objects.
            List<Image> images = new ArrayList<>();
            for (Image temp : item.getImageList()){
                Image image = new Image();
                image.setImage(temp.getImage());
                image.setPath(temp.getPath());
                images.add(image);
            }
            CommentImageAdapter adapter = new CommentImageAdapter(context, images, R.layout.adapter_image_item);
            holder.gridView_image.setAdapter(adapter);
        }
        holder.textView_time.setText(item.getComment_time());
    }
}
