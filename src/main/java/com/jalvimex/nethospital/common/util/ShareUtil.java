/*
 * Shares a title, text and link through ShareSDK to one platform, chosen by matching termNum
 * against SharePlatformEnum codes. Each branch fills the ShareParams fields its platform reads,
 * then the chosen Platform gets the optional listener and performs the share.
 */
package com.jalvimex.nethospital.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.SharePlatformEnum;

public class ShareUtil {
	/**
	 * Web image sent as the share picture by the QZone and QQ branches; the WeChat branches don't
	 * use it.
	 */
	static String defaullogo = "http://m.app.example/app_client/images/logo.png";
	public static void shareContent(Context context, String termNum,
			String shareTitle, String content,String url,PlatformActionListener l) {
		// The SDK is set up on every call, before any platform is looked up.
		ShareSDK.initSDK(context, "SHARESDK_APP_KEY");
		Platform.ShareParams sp = new Platform.ShareParams();
		Platform pf = null;
		if (SharePlatformEnum.QZONE.getCode().equals(termNum)) {
			pf = ShareSDK.getPlatform(context, QZone.NAME);
			// QZone also gets the site name from the app_name string; a null or empty title and
			// text are sent as empty strings.
			sp.setSite(context.getString(R.string.app_name));// 站点名称
			sp.setTitleUrl(url);// 分享链接
			sp.setTitle(StringUtil.isNotEmpty(shareTitle) ? shareTitle : "");
			sp.setText(StringUtil.isNotEmpty(content)?content:"");
			sp.setImageUrl(defaullogo);// 图片网络路径
		} else if (SharePlatformEnum.QQ.getCode().equals(termNum)) {
			pf = ShareSDK.getPlatform(QQ.NAME);
			sp.setTitleUrl(url);// 分享链接
			sp.setTitle(StringUtil.isNotEmpty(shareTitle) ? shareTitle : "");
			sp.setText(StringUtil.isNotEmpty(content)?content:"");
			sp.setImageUrl(defaullogo);// 图片网络路径
			
		} else if (SharePlatformEnum.WECHAT.getCode().equals(termNum)) {
			// WeChat takes the link through setUrl as a web page share rather than setTitleUrl as
			// QQ does, and sets no image.
			pf = ShareSDK.getPlatform(Wechat.NAME);
			sp.setShareType(Platform.SHARE_WEBPAGE);// 网页类型
			sp.setUrl(url);// 分享链接
			sp.setTitle(StringUtil.isNotEmpty(shareTitle) ? shareTitle : "");
			sp.setText(StringUtil.isNotEmpty(content)?content:"");
			
		} else if (SharePlatformEnum.WECHATMOMENTS.getCode().equals(termNum)) {
			pf = ShareSDK.getPlatform(WechatMoments.NAME);
			sp.setShareType(Platform.SHARE_WEBPAGE);// 网页类型
			sp.setUrl(url);
			// Only the title field is set for Moments, so the content text goes there, and the
			// launcher icon is sent as bitmap data.
			sp.setTitle(StringUtil.isNotEmpty(content)?content:"");// 分享内容
			sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		} else if (SharePlatformEnum.SINAWEIBO.getCode().equals(termNum)) {
			pf = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			// Weibo gets one text of title, content, two spaces and the link: title "A", content
			// "B" and link u give "AB  u".
			sp.setText((StringUtil.isNotEmpty(shareTitle) ? shareTitle : "") + (StringUtil.isNotEmpty(content) ? content : "") + "  " + url);
		}
		// The listener is optional; without it the share still runs with no callback.
		if (l != null) {
			pf.setPlatformActionListener(l); // 设置分享事件回调
		}
		// 执行图文分享
		pf.share(sp);
	}
}
