package com.priroto.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.priroto.R;
import com.priroto.activity.GiftRecordActivity;
import com.priroto.activity.LoginActivity;
import com.priroto.bean.requestbean.CommonRequest;
import com.priroto.bean.responsebean.Gift;
import com.priroto.bean.responsebean.GiftImgResp;
import com.priroto.common.AppApplication;
import com.priroto.common.RequestCode;
import com.priroto.common.UrlServer;
import com.priroto.http.HttpListener;
import com.priroto.http.SzjlHttpServer;
import com.priroto.http.SzjlRequestHttps;
import com.priroto.utils.FragmentUtils;
import com.priroto.utils.SharedPrefsUtil;
import com.priroto.utils.ToastUtils;
import com.priroto.view.CustomDialog;
import com.priroto.view.CustomSuccessDialog;
import com.priroto.view.SZlcHorseView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

/**
 * 福利界面
 * @ClassName:WelfareFragment
 * @PackageName:com.priroto.fragment
 */
public class WelfareFragment extends Fragment implements View.OnClickListener,HttpListener<String>,SZlcHorseView.OffFlasLisener{

	private View view;
	private SZlcHorseView shv_horse;
	private ImageView iv_startGift ,iv_showGift;
	/**
	 * Request codes passed as what to the shared request queue; the same values route replies in
	 * onSucceed and onFailed, so they must stay distinct.
	 */
	private final int GET_HORSE_IMG =101;
	private final int START_GIFT =1;
	private GiftImgResp giftImgs;
	private Gift gift;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_welfare, null);
		FragmentUtils.initFragment(view);
		initView();
		return view;
	}

	private void initView() {
		initHorseView();
		shv_horse = (SZlcHorseView) view.findViewById(R.id.shv_horse);
		iv_startGift = (ImageView) view.findViewById(R.id.iv_startGift);
		iv_showGift = (ImageView) view.findViewById(R.id.iv_showGift);
		iv_startGift.setOnClickListener(this);
		iv_showGift.setOnClickListener(this);
		shv_horse.setOffFlashLisener(this);
	}


	private void initHorseView() {
		CommonRequest param = new CommonRequest();
		String url = UrlServer.getEncodedUrl(RequestCode.GET_GIFT_IMG, param);
		SzjlRequestHttps request  = new SzjlRequestHttps(url, RequestMethod.GET, SzjlRequestHttps.Certificate.YES);
		SzjlHttpServer.getRequestInstance().add(getActivity(), GET_HORSE_IMG, request,this, false, false);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_startGift:
			if (AppApplication.getInstance().isLogin()) {
				// isFlashing is a static field on SZlcHorseView, so this check applies across
				// instances and blocks a second draw request while one animation runs.
				if (!SZlcHorseView.isFlashing) {
					shv_horse.startFlash();
					CommonRequest requestGift = new CommonRequest();
					// Token and user id come from the junlongUserInfo preferences, with an empty
					// string when absent.
					requestGift.Token = SharedPrefsUtil.getValue(getActivity(), "junlongUserInfo", "token", "");
					requestGift.UserId  = SharedPrefsUtil.getValue(getActivity(), "junlongUserInfo", "uid", "");
					String url = UrlServer.getEncodedUrl(RequestCode.GET_GIFT, requestGift);
					SzjlRequestHttps request  = new SzjlRequestHttps(url, RequestMethod.GET,SzjlRequestHttps.Certificate.YES);
					SzjlHttpServer.getRequestInstance().add(getActivity(), START_GIFT, request,this, false, false);	
				}else {
					ToastUtils.showShort("正在抽奖中，请稍等...");
				}

			}else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			break;
		case R.id.iv_showGift:
			if (AppApplication.getInstance().isLogin()) {
				if (SZlcHorseView.isFlashing) {
					ToastUtils.showShort("正在抽奖中,请稍等...");
				}else {
					startActivity(new Intent(getActivity(), GiftRecordActivity.class));
				}

			}else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		switch (what) {
		case START_GIFT:
			String json = response.get();
			gift = JSON.parseObject(json, Gift.class);
			// Ask below 1 marks a refused draw: award "0" with a zero delay stops the animation at
			// once and shows the server's ErrorMessage; otherwise the award id is set and the stop
			// is delayed 3000 ms.
			if (gift.Ask<1) {
				shv_horse.setGift("0");
				shv_horse.stopFlash(0);
				ToastUtils.showShort(gift.ErrorMessage);
			}else {
				shv_horse.setGift(gift.ResultCode.AwardId);
				shv_horse.stopFlash(3000);
			}
			break;
		case GET_HORSE_IMG:
			giftImgs = JSON.parseObject(response.get(), GiftImgResp.class);
			// Images are applied only when Ask is exactly 1 and Count is 12; any other Count shows
			// an error toast, and any other Ask is ignored with no message.
			if (giftImgs.Ask == 1) {
				if (giftImgs.ResultCode.Count != 12) {
					ToastUtils.showShort("抽奖系统异常");
				}else {
					shv_horse.setGiftImg(giftImgs);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Both branches wait 800 ms on a Handler bound to the calling thread's looper before building
	 * a dialog. Level 0 picks the consolation dialog with the prize name alone; any other level
	 * picks the success dialog with the name prefixed.
	 */
	private void showDialog(final Gift gift) {
		if (gift.ResultCode.Level==0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setMessage1("很遗憾!");
					builder.setMessage2(gift.ResultCode.Name);
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}, 800);
		}else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					CustomSuccessDialog.Builder builder2 = new CustomSuccessDialog.Builder(getActivity());
					builder2.setMessage1("恭喜您!");
					builder2.setMessage2("获得  "+gift.ResultCode.Name);
					builder2.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
					builder2.create().show();
				}
			}, 800);
		}

	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
			long networkMillis) {
		// Only draw failures are handled; a failed image request shows nothing and leaves
		// shv_horse without images.
		switch (what) {
		case START_GIFT:
			ToastUtils.showShort("网络异常");
			// As on a refused draw, the award id "0" halts the ring at its start with no dialog, and
			// the user can draw again after a network error.
			shv_horse.setGift("0");
			shv_horse.stopFlash(10);
			break;

		default:
			break;
		}
	}

	@Override
	public void toDo() {
		// Uses the gift stored by the latest successful draw reply, since onFailed does not
		// replace it.
		showDialog(gift);
	}
}
