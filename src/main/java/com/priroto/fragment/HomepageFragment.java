/*
 * Home screen that fills a scrolling page with a five-member row, an activity list and an image
 * pager. initView first fills them with local placeholders, then loadData sends three GET requests
 * whose answers reach onSucceed tagged GET_MEMBER, GET_ACTIVITY or GET_BANNER and overwrite them.
 * Scroll events compare the main menu's screen position with the top of the screen to slide a side
 * menu in or out, and isShowing keeps each slide from repeating. The banner answer appends pages
 * to the shared viewList and starts a self-reposting runnable that onDestroyView removes. initView
 * must run before initLisener and loadData, because both use the views it looks up.
 */
package com.priroto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;
import com.priroto.R;
import com.priroto.activity.DinnerActivity;
import com.priroto.adapter.HomeViewPagerAdapter;
import com.priroto.adapter.HomepageAdapter;
import com.priroto.bean.requestbean.ReqMember;
import com.priroto.bean.responsebean.ActivityResp;
import com.priroto.bean.responsebean.BannerResp;
import com.priroto.bean.responsebean.MemberResp;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.FragmentUtils;
import com.priroto.utils.ToastUtils;
import com.priroto.view.SZlcScrollView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends Fragment implements SZlcScrollView.OnScrollChangeLisener, View.OnClickListener, HttpListener<String> {

    private View view;
    private LinearLayout ll_slideMenu;
    private LinearLayout ll_mainMenu;
    private ImageView iv_menu_seat, iv_menu_charch, iv_menu_denner, iv_menu_member;
    private SZlcScrollView sv_main;
    private ListView lv_list;
    private ViewPager viewPager;
    private HomeViewPagerAdapter pagerAdapter;
    /**
     * Pages shared by initSlider and initBanner: the two local slides come first, and banner pages
     * from the server are appended after them.
     */
    List<ImageView> viewList = new ArrayList<>();
    /**
     * Sent as the 'what' code with each request and matched again in onSucceed to route each
     * answer to its handler.
     */
    private static final int GET_MEMBER = 100,GET_ACTIVITY = 101,GET_BANNER = 102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied; the root
        // is kept in a field because initView and initMember look up children through it.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage, null);
        FragmentUtils.initFragment(view);
        initView();
        initLisener();
        loadData();
        return view;
    }

    /**
     * 执行监听
     */
    private void initLisener() {
        // This fragment is the listener for its scroll view, for all clicks and, through
        // HttpListener, for network answers.
        sv_main.setOnScrollChangeLisener(this);
        iv_menu_seat.setOnClickListener(this);
        iv_menu_charch.setOnClickListener(this);
        iv_menu_denner.setOnClickListener(this);
        iv_menu_member.setOnClickListener(this);
        // Every direct child of the main menu is routed to onClick; only ids listed in its switch
        // do anything.
        for (int i = 0; i < ll_mainMenu.getChildCount(); i++) {
            ll_mainMenu.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        ll_slideMenu = (LinearLayout) view.findViewById(R.id.ll_slideMenu);
        ll_mainMenu = (LinearLayout) view.findViewById(R.id.ll_mainMenu);
        sv_main = (SZlcScrollView) view.findViewById(R.id.sv_main);
        // The four slide menu icons are looked up inside ll_slideMenu, not the whole page.
        iv_menu_seat = (ImageView) ll_slideMenu.findViewById(R.id.iv_menu_seat);
        iv_menu_charch = (ImageView) ll_slideMenu.findViewById(R.id.iv_menu_charch);
        iv_menu_denner = (ImageView) ll_slideMenu.findViewById(R.id.iv_menu_denner);
        iv_menu_member = (ImageView) ll_slideMenu.findViewById(R.id.iv_menu_member);

        lv_list = (ListView) view.findViewById(R.id.lv_list);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        //获取到members
        ((TextView) view.findViewById(R.id.tv_name_one)).setText("Ava");
        ((TextView) view.findViewById(R.id.tv_name_two)).setText("Clara");
        ((TextView) view.findViewById(R.id.tv_name_three)).setText("Derek");
        ((TextView) view.findViewById(R.id.tv_name_four)).setText("Elena");
        ((TextView) view.findViewById(R.id.tv_name_five)).setText("Fiona");

        ((ImageView) view.findViewById(R.id.iv_head1)).setImageResource(R.drawable.niki);
        ((ImageView) view.findViewById(R.id.iv_head2)).setImageResource(R.drawable.betty);
        ((ImageView) view.findViewById(R.id.iv_head3)).setImageResource(R.drawable.malcolm);
        ((ImageView) view.findViewById(R.id.iv_head4)).setImageResource(R.drawable.whitney);
        ((ImageView) view.findViewById(R.id.iv_head5)).setImageResource(R.drawable.joan);

        //对数据进行加载
        List<ActivityResp.ResultCodeBean.DataBean> data = new ArrayList<>();
        ActivityResp.ResultCodeBean.DataBean firstBean = new ActivityResp.ResultCodeBean.DataBean();
        ActivityResp.ResultCodeBean.DataBean secondBean = new ActivityResp.ResultCodeBean.DataBean();
        data.add(firstBean);
        data.add(secondBean);
        HomepageAdapter homepageAdapter = new HomepageAdapter(getActivity(),data);
        lv_list.setAdapter(homepageAdapter);

        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // Runs after viewPager is found, since initSlider sets its adapter.
        initSlider();
    }

    /**
     * 首页的轮廓广告位初始化
     */
    private void initSlider() {
        ImageView one = new ImageView(getActivity());
        one.setScaleType(ImageView.ScaleType.CENTER_CROP);
        one.setImageResource(R.drawable.activity_pictures);
        ImageView two = new ImageView(getActivity());
        two.setScaleType(ImageView.ScaleType.CENTER_CROP);
        two.setImageResource(R.drawable.poster);

        viewList.add(one);
        viewList.add(two);

        pagerAdapter = new HomeViewPagerAdapter(getActivity(), viewList);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 滑出SlideMenu
     */
    public void showSlideMenu() {
        //从左向右移动
        //通过值的变化，来控制出现的动画
        ObjectAnimator slideAnima = ObjectAnimator.ofFloat(ll_slideMenu, "translationX", 0, ll_slideMenu.getWidth());
        //速度变化
        slideAnima.setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator());
        //开启动画
        slideAnima.start();
    }

    /**
     * 隐藏SlideMenu
     */
    private void closeSlideMenu() {
        //从右向左移动
        //通过值的变化，来控制出现的动画
        ObjectAnimator slideAnima = ObjectAnimator.ofFloat(ll_slideMenu, "translationX", ll_slideMenu.getWidth(), 0);
        //速度变化
        slideAnima.setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator());
        //开启动画
        slideAnima.start();
    }

    /**
     * 为了得到当前是否显示，采用此值
     */
    private boolean isShowing = false;

    /**
     * 侦听滑动事件
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Read in screen coordinates on every scroll: location[1] is the menu's top edge, negative
        // once it has scrolled above the screen. For example, a top of -10 with isShowing false
        // slides the menu in, and a top of 25 with isShowing true slides it out. At exactly 0
        // neither branch runs and the current state stays.
        int location[] = new int[2];
        ll_mainMenu.getLocationOnScreen(location);
        // The flag means the slide-in starts once per crossing, not on every scroll event past it;
        // showSlideMenu moves translationX from 0 to the menu width and closeSlideMenu back from
        // the width to 0.
        if (location[1] < 0 && isShowing == false) {
            isShowing = true;
            /**
             * 显示SlideMenu
             */
            showSlideMenu();
        }
        if (location[1] > 0 && isShowing == true) {
            isShowing = false;
            /**
             * 隐藏SlideMenu
             */
            closeSlideMenu();
        }

    }

    /**
     * SlideMenu中按钮点击事件
     */
    private void showScaleAnimal(View view) {
        // Grows from 1.0 to 1.5 on both axes about the view's centre (0.5 of its own width and
        // height) over 300 ms. With no fill-after set, the view drops back to its normal size when
        // the animation ends.
        ScaleAnimation scaleAnimal = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimal.setDuration(300);
        view.startAnimation(scaleAnimal);
    }

    /**
     * 点击事件 seat charch denner member 的点击放大动画
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dinner opens a new screen; the four slide menu icons only play the grow animation on
        // themselves.
        switch (v.getId()) {
            case R.id.ll_dinner_main:
                //首页中Dinner Main点击事件
                startActivity(new Intent(getActivity(), DinnerActivity.class));
                break;
            case R.id.iv_menu_seat:
                showScaleAnimal(iv_menu_seat);
                break;
            case R.id.iv_menu_charch:
                showScaleAnimal(iv_menu_charch);
                break;
            case R.id.iv_menu_denner:
                showScaleAnimal(iv_menu_denner);
                break;
            case R.id.iv_menu_member:
                showScaleAnimal(iv_menu_member);
                break;
        }
    }

    private void loadData() {
        ReqMember m_Member = new ReqMember();
        // All three URLs are encoded from the same empty ReqMember; the requests differ only in
        // request code and 'what' value.
        String url_member = UrlServer.getEncodedUrl(RequestCode.GET_MEMBER, m_Member);
        SzjlRequestHttps request = new SzjlRequestHttps(url_member, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        // The three requests are queued one after another and may answer in any order, which is
        // why each answer is routed by its 'what' code and not by arrival.
        SzjlHttpServer.getRequestInstance().add(getActivity(), GET_MEMBER, request, this, false, false);

        String url_activity = UrlServer.getEncodedUrl(RequestCode.GET_ACTIVITY,m_Member);
        SzjlRequestHttps activ = new SzjlRequestHttps(url_activity, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        SzjlHttpServer.getRequestInstance().add(getActivity(), GET_ACTIVITY, activ, this, false, false);

        String url_Banner = UrlServer.getEncodedUrl(RequestCode.GET_BANNER,m_Member);
        SzjlRequestHttps banner = new SzjlRequestHttps(url_Banner, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
        SzjlHttpServer.getRequestInstance().add(getActivity(), GET_BANNER, banner, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // An answer that comes after the fragment has left its activity (a turn of the screen) is
        // dropped.
        if (!isAdded()) {
            return;
        }
        // Codes other than the three constants are ignored.
        switch (what) {
            case GET_MEMBER://成员
                initMember(response);
                break;
            case GET_ACTIVITY://活动
                initActivity(response);
                break;
            case GET_BANNER://广告位
                initBanner(response);
                break;
        }
    }

    /**
     * Tick counter for the banner loop; it only grows, and the runnable maps it onto a page with a
     * modulo of the page count.
     */
    private int bannerIndex = 0;
    /**
     * The banner auto-scroll, kept so that onDestroyView can remove it from the pager.
     */
    private Runnable bannerLoop;
    /**
     * Appends one pager page per banner entry after the two local slides, then starts the
     * auto-scroll.
     */
    private void initBanner(Response<String> response) {
        // Ask equal to 1 marks success; any other value shows the server's ErrorMessage and adds
        // no pages.
        final BannerResp banner_resp = JSON.parseObject(response.get(),BannerResp.class);
        if (banner_resp.Ask==1){
            // Runs ResultCode.Count times and reads Data at the same index. An image loads only
            // when Data is present and that entry's UrlImg is non-empty; otherwise the page is
            // still added but stays blank.
            for (int i = 0; i < banner_resp.ResultCode.Count; i++) {
                ImageView bannerView = new ImageView(getActivity());
                bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (banner_resp.ResultCode.Data!=null&&!TextUtils.isEmpty(banner_resp.ResultCode.Data.get(i).UrlImg)){
                    // The full image address is the common image prefix followed by the entry's
                    // relative UrlImg.
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_common+banner_resp.ResultCode.Data.get(i).UrlImg).into(bannerView);
                }
                viewList.add(bannerView);

            }
            // The adapter is told the list grew so the pager shows the new pages.
            pagerAdapter.notifyDataSetChanged();
            // The runnable is assigned to bannerLoop in the same expression that posts it, so
            // onDestroyView removes the very instance that keeps reposting.
            viewPager.postDelayed(bannerLoop = new Runnable() {
                @Override
                public void run() {
                    // With 4 pages, bannerIndex runs 0,1,2,3,4 and the pages shown are 0,1,2,3,0.
                    // The first tick shows page 0, which already shows, so the first page switch
                    // happens 4000 ms after loading.
                    viewPager.setCurrentItem(bannerIndex++%viewList.size());
                    // Reposts itself every 2000 ms, until onDestroyView removes it from the
                    // pager. Calling this method again starts a second loop.
                    viewPager.postDelayed(this,2000);
                }
            },2000);

        }else ToastUtils.showShort(banner_resp.ErrorMessage);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callback ends the loop; without this it would keep reposting and moving the
        // pager after the fragment's view is gone.
        viewPager.removeCallbacks(bannerLoop);
    }

    private void initActivity(Response<String> response) {
        ActivityResp activ_resp = JSON.parseObject(response.get(),ActivityResp.class);
        if (activ_resp.Ask==1){

            // Replaces the placeholder adapter from initView, and the same adapter also handles
            // item clicks.
            HomepageAdapter homepageAdapter = new HomepageAdapter(getActivity(),activ_resp.ResultCode.Data);
            lv_list.setAdapter(homepageAdapter);
            lv_list.setOnItemClickListener(homepageAdapter);

        }else ToastUtils.showShort(activ_resp.ErrorMessage);
    }

    private void initMember(Response<String> response) {
        final MemberResp memberresp = JSON.parseObject(response.get(),MemberResp.class);
        if (memberresp.Ask==1){
            // Exactly five members are expected, one per fixed slot; any other count keeps the
            // placeholders and shows a toast.
            if(memberresp.ResultCode.Data.size()==5){
                final List<MemberResp.ResultCodeBean.DataBean> memberBean = memberresp.ResultCode.Data;
                // Head images load only if all five Headimg values are non-empty; a single empty
                // one leaves all five placeholder images in place.
                if (!TextUtils.isEmpty(memberBean.get(0).Headimg)&&!TextUtils.isEmpty(memberBean.get(1).Headimg)
                        &&!TextUtils.isEmpty(memberBean.get(2).Headimg)&&!TextUtils.isEmpty(memberBean.get(3).Headimg)
                        &&!TextUtils.isEmpty(memberBean.get(4).Headimg)){
                    // These image views are looked up through the activity, while the names, signs
                    // and counts below are looked up in the fragment's own view.
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_awards+memberBean.get(0).Headimg)
                            .into((ImageView) getActivity().findViewById(R.id.iv_head1));
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_awards+memberBean.get(1).Headimg)
                            .into((ImageView) getActivity().findViewById(R.id.iv_head2));
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_awards+memberBean.get(2).Headimg)
                            .into((ImageView) getActivity().findViewById(R.id.iv_head3));
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_awards+memberBean.get(3).Headimg)
                            .into((ImageView) getActivity().findViewById(R.id.iv_head4));
                    Picasso.with(getActivity()).load(UrlServer.Img_Url_awards+memberBean.get(4).Headimg)
                            .into((ImageView) getActivity().findViewById(R.id.iv_head5));
                }
                //获取到members
                ((TextView)view.findViewById(R.id.tv_name_one)).setText(memberBean.get(0).Nick);
                ((TextView)view.findViewById(R.id.tv_name_two)).setText(memberBean.get(1).Nick);
                ((TextView)view.findViewById(R.id.tv_name_three)).setText(memberBean.get(2).Nick);
                ((TextView)view.findViewById(R.id.tv_name_four)).setText(memberBean.get(3).Nick);
                ((TextView)view.findViewById(R.id.tv_name_five)).setText(memberBean.get(4).Nick);

                ((TextView)view.findViewById(R.id.tv_sign_one)).setText(memberBean.get(0).Sign);
                ((TextView)view.findViewById(R.id.tv_sign_two)).setText(memberBean.get(1).Sign);
                ((TextView)view.findViewById(R.id.tv_sign_three)).setText(memberBean.get(2).Sign);
                ((TextView)view.findViewById(R.id.tv_sign_four)).setText(memberBean.get(3).Sign);
                ((TextView)view.findViewById(R.id.tv_sign_five)).setText(memberBean.get(4).Sign);

                ((TextView)view.findViewById(R.id.tv_perfect_one)).setText(memberBean.get(0).Support);
                ((TextView)view.findViewById(R.id.tv_perfect_two)).setText(memberBean.get(1).Support);
                ((TextView)view.findViewById(R.id.tv_perfect_three)).setText(memberBean.get(2).Support);
                ((TextView)view.findViewById(R.id.tv_perfect_four)).setText(memberBean.get(3).Support);
                ((TextView)view.findViewById(R.id.tv_perfect_five)).setText(memberBean.get(4).Support);

                ((TextView)view.findViewById(R.id.tv_like_one)).setText(memberBean.get(0).Visitor);
                ((TextView)view.findViewById(R.id.tv_like_two)).setText(memberBean.get(1).Visitor);
                ((TextView)view.findViewById(R.id.tv_like_three)).setText(memberBean.get(2).Visitor);
                ((TextView)view.findViewById(R.id.tv_like_four)).setText(memberBean.get(3).Visitor);
                ((TextView)view.findViewById(R.id.tv_like_five)).setText(memberBean.get(4).Visitor);
            }else{
                ToastUtils.showShort("缺少队员");
            }



        }else ToastUtils.showShort(memberresp.ErrorMessage);
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every failed request shows the same toast whatever its code or tag, and nothing is
        // retried, so that request's placeholders stay on screen.
        ToastUtils.showShort("无网络连接");
    }
}
