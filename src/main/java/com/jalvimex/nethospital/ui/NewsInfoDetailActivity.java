/*
 * Shows the web page named by the "url" intent extra under the "title" extra, and offers a bottom
 * share panel from the header's right button. Each tap builds a new full-screen PopupWindow and,
 * once its layout has run, slides the panel up from below. Each platform button passes a
 * SharePlatformEnum code with the title and page link to ShareUtil, then starts the slide-down
 * animation, whose end dismisses the popup and clears its reference. isDismissAnimationStart keeps
 * a second dismiss from starting while one is running. isShare, once a share has begun, stops
 * onPause from pausing WebView timers so work continues while the share screen is in front.
 */
package com.jalvimex.nethospital.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.enums.SharePlatformEnum;
import com.jalvimex.nethospital.common.util.ShareUtil;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ToastUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.HeaderLayout;

import java.util.HashMap;

public class NewsInfoDetailActivity extends BaseActivity {
    private WebView web_view_adv;
    private String url, title;
    /**
     * Set when a share starts; from then on onPause leaves WebView timers running.
     */
    private boolean isShare = false;
    private LinearLayout llPopupLayout;
    /** 分享弹出窗动画 -*/
    private TranslateAnimation popShareShowAnimation;
    /** 分享隐藏窗动画 -*/
    private TranslateAnimation popShareDismissAnimation;
    /**
     * True while the slide-down runs; reset when the animation ends or the popup is dismissed.
     */
    private boolean isDismissAnimationStart = false;
    /**
     * Set to null after the dismiss animation finishes, which dismissAReportPopupWindow's guard
     * treats as nothing to close.
     */
    private PopupWindow reportPopupWindow;
    private View popupWindow_view;

    public LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        Log.e("test", "title:" + title);
        initTopBarForBoth("" + title, "分享", new OnLeftButtonClickListener() {

            @Override
            public void onClick() {
                super.onClick();
            }
        }, new HeaderLayout.onRightTextViewClickListener() {

            @Override
            public void onClick() {
                // The loaded page's URL becomes the shared link.
                initReportPopuptWindow(url);
            }
        });
        initView();

    }

    private void initView() {
        web_view_adv = (WebView) findViewById(R.id.web_view_adv);
        web_view_adv.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays available without the on-screen zoom buttons.
        web_view_adv.getSettings().setDisplayZoomControls(false);
        web_view_adv.getSettings().setBuiltInZoomControls(true);
        web_view_adv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// webview坑爹的滚动条
        // Zero is fully transparent, letting the activity background show through.
        web_view_adv.setBackgroundColor(0);// 网页背景透明,就可以用当前activity背景
        web_view_adv.getSettings().setAllowFileAccess(true);
        web_view_adv.loadUrl(url);
    }

    /**
     * topic is the link to share; a null topic shows no popup. Every call inflates a fresh view
     * and popup, replacing any earlier reference.
     */
    protected void initReportPopuptWindow(final String topic) {
        if (topic != null) {

            mInflater = LayoutInflater.from(NewsInfoDetailActivity.this);
            popupWindow_view =
                    mInflater.inflate(R.layout.new_detail_popupwindows, null, false);
            llPopupLayout = (LinearLayout) popupWindow_view.findViewById(R.id.ll_popup_share);
            // Full-screen and focusable, so the whole screen belongs to the popup while it shows.
            reportPopupWindow = new PopupWindow(popupWindow_view,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            // A background drawable is what lets a PopupWindow close on outside touch and the back
            // key.
            reportPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            reportPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    isDismissAnimationStart = false;
                }
            });

            LinearLayout topic_btn_report = (LinearLayout) llPopupLayout.findViewById(R.id.topic_btn_report);
            topic_btn_report.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissReportPopupWindow(null);

                }
            });
            // Tapping the area outside the panel also closes it through the animated path.
            popupWindow_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissReportPopupWindow(null);
                }
            });

            //微信
            llPopupLayout.findViewById(R.id.share_img_wechat).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShare = true;
                    showShare(SharePlatformEnum.WECHAT.getCode(), title, title, topic);
                    dismissReportPopupWindow(null);
                }
            });
            //微信朋友圈
            llPopupLayout.findViewById(R.id.share_img_wechatmoments).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShare = true;
                    showShare(SharePlatformEnum.WECHATMOMENTS.getCode(), title, title, topic);
                    dismissReportPopupWindow(null);
                }
            });

            //QQ空间
            llPopupLayout.findViewById(R.id.share_img_qzone).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShare = true;
                    showShare(SharePlatformEnum.QZONE.getCode(), title, title, topic);
                    dismissReportPopupWindow(null);
                }
            });

            //新浪微博
            llPopupLayout.findViewById(R.id.share_img_sinaweibo).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isShare = true;
                    // Weibo is given an empty body text, unlike the other platforms, which repeat
                    // the title.
                    showShare(SharePlatformEnum.SINAWEIBO.getCode(), title, "", topic);
                    dismissReportPopupWindow(null);
                }
            });
            // The panel's height is unknown until layout, so the slide-up is built in a one-shot
            // global layout listener.
            reportPopupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
            popupWindow_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removed at once so the animation starts only on the first layout pass.
                    popupWindow_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (popShareShowAnimation == null) {
                        // Starts one panel height below its resting place and moves to 0; cached,
                        // so later popups reuse the height measured the first time.
                        popShareShowAnimation = new TranslateAnimation(0.0f, 0.0f, llPopupLayout.getHeight(), 0.0f);
                        popShareShowAnimation.setRepeatCount(0);
                        popShareShowAnimation.setDuration(300);
                    }
                    llPopupLayout.startAnimation(popShareShowAnimation);
                }
            });
        }
    }

    /**
     * An empty platform code shares nothing. Results come back only as toasts.
     */
    private void showShare(String shareType, String title ,String text,String url) {
        if (!StringUtil.isEmpty(shareType)) {
            ShareUtil.shareContent(this, shareType, title, text, url, new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtil.INSTANCE.showTextToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // WeChat problems are recognised by exception class name and get a dedicated
                    // message; any other error shows a generic failure.
                    String expName = throwable.getClass().getSimpleName();
                    Log.e("onError expName: ", "" + throwable.getMessage());
                    if (
                            "WechatClientNotExistException".equals(expName) ||
                                    "WechatTimelineNotSupportedException".equals(expName) ||
                                    "WechatFavoriteNotSupportedException".equals(expName)
                            ) {
                        ToastUtil.INSTANCE.showTextToast(R.string.wechat_client_inavailable);
                    } else {
                        ToastUtil.INSTANCE.showTextToast("分享失败，出错了");
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtil.INSTANCE.showTextToast("分享失败，取消了");
                }
            });
        }
    }

    private void dismissReportPopupWindow(String content) {
        // Nothing to do if no popup exists, it is already hidden, or a slide-down is in progress.
        if (reportPopupWindow == null
                || (!reportPopupWindow.isShowing()) || isDismissAnimationStart
                ) {
            return;
        }
        if (null == popShareDismissAnimation) {
            // Slides from rest down by one panel height; built once with the first measured height
            // and reused after.
            popShareDismissAnimation =
                    new TranslateAnimation(0.0f, 0.0f, 0.0f, llPopupLayout.getHeight());
            popShareDismissAnimation.setRepeatCount(0);
            popShareDismissAnimation.setDuration(300);
            popShareDismissAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    isDismissAnimationStart = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isDismissAnimationStart = false;
                    // Reads the field at animation end, so it closes whichever popup is current
                    // then.
                    reportPopupWindow.dismiss();
                    reportPopupWindow = null;
                }
            });
        }
        llPopupLayout.startAnimation(popShareDismissAnimation);
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) web_view_adv.getParent()).removeView(web_view_adv);
        web_view_adv.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, so it is skipped
        // once a share has started.
        if (!isShare) {
            web_view_adv.pauseTimers();
        }
        if (isFinishing()) {
            // Loading a blank page when finishing halts the current page's scripts and media.
            web_view_adv.loadUrl("about:blank");
        }

        web_view_adv.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timers are always resumed here, undoing any pause from onPause.
        web_view_adv.resumeTimers();
        web_view_adv.onResume();
    }

}
