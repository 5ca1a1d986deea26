/*
 * Builds a fixed, local booking page: a header with four text tags, a body with six images and
 * thirty sample comments, all in one list given to CyberbarDetailAdapter. Pull-to-refresh and
 * load-more load nothing; each posts a delayed message to handler, which after two seconds tells
 * the layout that the action has finished. The message entry opens MessageActivity and the choose
 * button opens SelectTimeActivity. Whenever finish runs, the screen reports
 * MainActivity.SET_POSITION as its result.
 */
package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.adapter.CyberbarDetailAdapter;
import com.priroto.base.BaseActivity;
import com.priroto.bean.CyberbarBody;
import com.priroto.bean.CyberbarHead;
import com.priroto.bean.Image;
import com.priroto.bean.Text;
import com.priroto.bean.responsebean.Comment;
import com.priroto.view.PullToRefreshLayout;
import com.priroto.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 网吧详情
 * <p>
 * Booking screen for one venue. The list mixes a header, an image body and Comment rows in one
 * List<Object>, and CyberbarDetailAdapter tells them apart.
 */
public class CyberbarInfoActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    /**
     * Row order: index 0 is the header, 1 the image body, and 2 to 31 the comments.
     */
    private List<Object> list;
    private CyberbarDetailAdapter adapter;
    /**
     * Message codes that tell the handler which indicator to close; they only need to differ from
     * each other.
     */
    private final int LOAD_MORE = 1;
    private final int REFRESH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyber_bar_detail);
        initViews();
    }

    @Override
    public void finish() {
        // Set before finishing, so that the caller receives it.
        setResult(MainActivity.SET_POSITION);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.textView_chosse:
                Intent intent = new Intent(this, SelectTimeActivity.class);
                Bundle bundle = new Bundle();
                // Passes fromTag set to CyberbarInfo as an extra, so the opened screen can tell
                // where it was started from.
                bundle.putString("fromTag", "CyberbarInfo");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * The list is registered with this scroll listener, but scroll events are not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Nothing is loaded; the delay keeps the indicator showing for 2000 ms before handler
        // closes it.
        handler.sendEmptyMessageDelayed(REFRESH,2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        handler.sendEmptyMessageDelayed(LOAD_MORE, 2000);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * main thread's looper and its callbacks can touch the views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case REFRESH:
                    refreshLayout.refreshFinish(0);
                    break;
                case LOAD_MORE:
                    refreshLayout.loadmoreFinish(0);
                    break;
            }
        }
    };


    private void initViews() {
        setTitle("订座");
        RelativeLayout linearLayout_message = (RelativeLayout) findViewById(R.id.linearLayout_message);
        TextView textView_chosse = (TextView) findViewById(R.id.textView_chosse);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (PullableListView) findViewById(R.id.listView);

        list = new ArrayList<>();

        // The header holds the four tags from getTexts, and the body holds the six images from
        // getImages.
        CyberbarHead cyberbarHead = new CyberbarHead();
        List<Text> texts = getTexts();
        cyberbarHead.setTexts(texts);
        CyberbarBody cyberbarBody = new CyberbarBody();
        List<Image> images = getImages();
        cyberbarBody.setImages(images);

        // Header and body go in first, so the comments added next start at index 2.
        list.add(cyberbarHead);
        list.add(cyberbarBody);
        getCommentDatas();

        // The adapter receives the list only after the list is fully built.
        adapter = new CyberbarDetailAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
        linearLayout_message.setOnClickListener(this);
        textView_chosse.setOnClickListener(this);
    }

    /**
     * Appends 30 Comment rows to the list field: rows 0 to 5 carry numbered text, 6 a link text, 7
     * three images with long text, 8 one image, and 9 to 29 the link text again.
     */
    private void getCommentDatas() {
        Comment comment;
        for (int i=0;i< 30;i++){
            comment = new Comment();
            if (i <= 5){
                comment.setIcon(R.drawable.nike_head);
                comment.setName("NIKI");
                comment.setComment("免费上网" + i);
                comment.setComment_time("03-25 09:35");

            }else if (i == 6){
                comment.setIcon(R.drawable.nike_head);
                comment.setName("NIKI");
                comment.setComment("度娘http://www.baidu.com");
                comment.setComment_time("03-25 09:35");

            }else if (i == 7){
                comment.setIcon(R.drawable.nike_head);
                // This local list shadows the field of the same name only inside this branch; the
                // comment itself is still added to the field at the end of the loop body.
                List<Image> list = new ArrayList<>();
                Image image1 = new Image(R.drawable.activity_pictures1);
                Image image2 = new Image(R.drawable.activity_pictures2);
                Image image3 = new Image(R.drawable.activity_pictures1);
                list.add(image1);
                list.add(image2);
                list.add(image3);
                comment.setImageList(list);
                comment.setName("NIKI");
                comment.setComment("dsmnfbsdj,vbhxcj,bsdzxcj,fbhzxd,jhfvbj,cxbhvxhnvbjn," +
                        "hxbvj,hbxcj,vbxc,mvbxcm,vbjxcgbvj,sdfxgbvjxcbhvjhbxcjhvbdfjxcvbj" +
                        "dhxcvbjxvhbjxcbvjxcvbjkxzbvjkzbhkhsdbU度娘http://www.baidu.com");
                comment.setComment_time("03-25 09:35");

            }else if (i == 8){
                comment.setIcon(R.drawable.nike_head);
                // Same shadowing as in the branch above; the outer list field is untouched here.
                List<Image> list = new ArrayList<>();
                Image image = new Image(R.drawable.activity_pictures2);
                list.add(image);
                comment.setImageList(list);
                comment.setName("NIKI");
                comment.setComment("jkfbcjklbvkljn.vnxc,.b .xcvm,b mcvn bncv " +
                        ".jbncvl;jb;gcv");
                comment.setComment_time("03-25 09:35");

            }
            else {
                comment.setIcon(R.drawable.nike_head);
                comment.setName("NIKI");
                comment.setComment("度娘http://www.baidu.com");
                comment.setComment_time("03-25 09:35");
            }
            // Runs for every i, so exactly 30 comments follow the header and body.
            list.add(comment);
        }
    }

    /**
     * Four tags, each paired with its index 0 to 3 in order.
     */
    private List<Text> getTexts() {
        List<Text> texts = new ArrayList<>();
        Text t1 = new Text("好大", 0);
        Text t2 = new Text("好玩", 1);
        Text t3 = new Text("好美", 2);
        Text t4 = new Text("好牛", 3);
        texts.add(t1);
        texts.add(t2);
        texts.add(t3);
        texts.add(t4);
        return texts;
    }

    /**
     * Six images cycling through three drawables, in the same order as the image pager uses.
     */
    private List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        Image image_one = new Image(R.drawable.live_action_pictures_one);
        Image image_two = new Image(R.drawable.live_action_pictures_two);
        Image image_three = new Image(R.drawable.live_action_pictures_three);
        Image image_four = new Image(R.drawable.live_action_pictures_one);
        Image image_five = new Image(R.drawable.live_action_pictures_two);
        Image image_six = new Image(R.drawable.live_action_pictures_three);
        images.add(image_one);
        images.add(image_two);
        images.add(image_three);
        images.add(image_four);
        images.add(image_five);
        images.add(image_six);
        return images;
    }

}
