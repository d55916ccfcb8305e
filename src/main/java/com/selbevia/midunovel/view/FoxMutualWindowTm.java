/*
 * Loads one interactive floating ad for an activity and drives its on-screen lifecycle. loadAd
 * sends a POST request signed with the app secret, a nonce and a timestamp. On a valid response it
 * appends the user id to the activity URL and shows that URL in a full-screen transparent
 * FloatWebView added to the activity's content view. The page then asks, through the FloatWebView
 * listener, for native touch and close areas, landing-page jumps or closing, and each request is
 * posted to the UI thread. hide and destroy remove those views, while adExposed and adClicked each
 * send at most one report per loaded ad.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseDensityUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class FoxMutualWindowTm {

    private static final String TAG = "FoxMutualWindowTm";
    /**
     * 请求接口地址
     */
    private final static String url = System.getProperty("fox.serving.url", "https://engine.tuia.cn/index/sdk/serving");
    /**
     * 日志上报类型：曝光
     */
    private static final int TYPE_EXPOSURE = 0;
    /**
     * 日志上报类型：点击
     */
    private static final int TYPE_CLICK = 1;
    /**
     * 上下文
     */
    private Activity mActivity;
    /**
     * 实际显示视图
     */
    private FloatWebView floatWebView;
    /**
     * key
     */
    private String mAppKey, mAppSecret, mkey;
    /**
     * ID
     */
    private int mAdslotId;
    /**
     * Empty when loadAd was called without a user id; in that case no userId parameter is sent and
     * nothing is appended to the activity URL.
     */
    private String mUserId;
    /**
     * 后台返回数据
     */
    private FoxResponseBean mTmResponse;
    /**
     * 日志上报
     */
    private boolean is_clicked = false;
    /**
     * Reset together with is_clicked on every successful load, so each new ad can be reported
     * once.
     */
    private boolean is_exposure = false;
    /**
     * Sent as isimageUrl with every request; it defaults to 1 and is changed only by the
     * three-argument loadAd, after which later loads keep the new value.
     */
    private int mIsImageUrl = 1;
    /**
     * 错误日志回调 和响应回调
     */
    private FoxNsTmListener mAdListener;
    // 判断WebView是否显示
    private boolean webViewShowing = false;
    // 判断点击区域是否显示
    private boolean touchAreaShowing = false;
    // 浮层被点击后是否处于展开状态
    private boolean webViewActivityShowing = false;
    //是否手动控制系统ActionBar
    private boolean mUseSysActionBar;
    // 点击区域View
    private View touchView;
    //关闭按钮点击区域
    private View closeTouchView;
    // 容器View
    private ViewGroup rootView;
    // 数据
    private FoxResponseBean.DataBean data;

    /**
     * rootView is the activity's content frame; every overlay view in this class is added to it
     * and removed from it, and it is resolved only once, here.
     */
    public FoxMutualWindowTm(Activity activity, boolean useSystemActionBar) {
        super();
        this.mActivity = activity;
        mUseSysActionBar = useSystemActionBar;
        // A random key for each instance: openFoxActivity stores the slot id under it through
        // FoxBaseSPUtils and passes the same key to FoxActivity.
        mkey = UUID.randomUUID().toString();
        if (mActivity != null) {
            rootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    public void setAdListener(FoxNsTmListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The overloads differ only in which of user id and image flag they set before sending the
     * same request.
     */
    public void loadAd(int adslotId) {
        mAdslotId = adslotId;
        mUserId = "";
        loadAdRequest(adslotId, "");
    }

    public void loadAd(int adslotId, String userId) {
        mAdslotId = adslotId;
        mUserId = userId;
        loadAdRequest(adslotId, userId);
    }

    public void loadAd(int adslotId, String userId, int isImageUrl) {
        mAdslotId = adslotId;
        mUserId = userId;
        mIsImageUrl = isImageUrl;
        loadAdRequest(adslotId, userId);
    }

    public void setConfigInfo(String appkey, String appsecret) {
        mAppKey = appkey;
        mAppSecret = appsecret;
    }

    private void loadAdRequest(final int adslotId, String userId) {
        try {
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>loadAdRequest->start");
            // Keys passed to setConfigInfo take priority; if either one is empty, both are
            // replaced with the app-wide values.
            if (FoxBaseCommonUtils.isEmpty(mAppKey) ||
                    FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // A slot id of 0 or missing keys fail fast, and the listener is told synchronously
            // before any network call is made.
            if (adslotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                if (mAdListener != null) {
                    mAdListener.onFailedToReceiveAd();
                    FoxBaseLogger.jLog().d("FoxMutualWindowTm——>onFailedToReceiveAd:app_key app_secret or adslot_id not set");
                }
                return;
            }
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>loadAdRequest");
            String md = FoxBaseCommonUtils.getMD();
            // Gives a six-digit nonce in 100000..999999: a random value in [0,1) times 9 plus 1
            // lies in [1,10), and times 100000 truncated gives the result; for example 0.5 gives
            // 5.5 and then 550000.
            int nonce = (int) ((Math.random() * 9 + 1) * 100000);
            long timestamp = System.currentTimeMillis();
            // The secret itself is never sent, only this SHA-1 digest over secret, md, nonce and
            // timestamp in this fixed order; the other three inputs are sent as separate params.
            String signature = FoxBaseCommonUtils.sha1("appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" +
                    timestamp);
            String device_id = FoxBaseCommonUtils.getIMEI();
            PostRequest postRequest = OkGo.<String>post(url).
                    params("adslotId", adslotId + "")
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("sourceType", "1")
                    .params("isimageUrl", mIsImageUrl)
                    .params("device_id", device_id + "");
            // userId is optional and is left out entirely when empty.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                postRequest.params("userId", userId);
            }
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // An empty body, unparsable JSON, missing data or data whose isSdkType is
                        // false all end in onFailedToReceiveAd, and exceptions inside this
                        // callback are reported the same way.
                        if (response != null && response.body() != null && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>loadAdRequest——>onSuccess:" + response.body());
                            mTmResponse = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);
                            if (mTmResponse != null && mTmResponse.getData() != null && mTmResponse.getData().isSdkType()) {
                                data = mTmResponse.getData();
                                if (data != null) {
                                    if (!FoxBaseCommonUtils.isEmpty(data.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(mUserId)) {
                                        // Joins with & when the URL already has a query and with ?
                                        // otherwise; for example a URL ending in ?a=1 becomes
                                        // ?a=1&userId=42.
                                        if (data.getActivityUrl().contains("?")) {
                                            data.setActivityUrl(data.getActivityUrl() + "&userId=" + mUserId);
                                        } else {
                                            data.setActivityUrl(data.getActivityUrl() + "?userId=" + mUserId);
                                        }
                                    }
                                    // New ad data resets the once-only report flags.
                                    is_exposure = false;
                                    is_clicked = false;
                                    if (mAdListener != null) {
                                        // Success is reported before the view is shown, so if
                                        // showing then throws, the listener also receives
                                        // onFailedToReceiveAd.
                                        mAdListener.onReceiveAd("success");
                                    }
                                    showFloatView(data.getActivityUrl());
                                }
                            } else {
                                if (mAdListener != null) {
                                    mAdListener.onFailedToReceiveAd();
                                }
                            }
                        } else {
                            if (mAdListener != null) {
                                mAdListener.onFailedToReceiveAd();
                            }
                        }
                    } catch (Exception e) {
                        if (mAdListener != null) {
                            mAdListener.onFailedToReceiveAd();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    FoxBaseLogger.jLog().d("FoxMutualWindowTm——>loadAdRequest——>onError:" + (response != null ? response.getException() : ""));
                    if (mAdListener != null) {
                        mAdListener.onFailedToReceiveAd();
                    }
                }
            });
        } catch (Exception e) {
            // The outer catch covers failures while building the request, such as those from
            // getMD, sha1 or getIMEI.
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>loadAdRequest——>onException:" + (e != null ? e.getCause() : ""));
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailedToReceiveAd();
            }
        }

    }

    /**
     * 设置系统ActionBar显示隐藏
     *
     * @param visible true：显示系统ActionBar 隐藏自定义ActionBar
     */
    private void setSystemUIVisible(boolean visible) {
        // Acts only when the caller opted in at construction and the activity is an
        // AppCompatActivity with a support ActionBar; otherwise it does nothing.
        if (mActivity != null && mUseSysActionBar && mActivity instanceof AppCompatActivity) {
            try {
                if (((AppCompatActivity) mActivity).getSupportActionBar() == null) {
                    return;
                }
                if (visible) {
                    ((AppCompatActivity) mActivity).getSupportActionBar().show();
                } else {
                    ((AppCompatActivity) mActivity).getSupportActionBar().hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示浮层
     */
    public void showFloatView(String url) {
        // The WebView and its listener are built once and reused by later loads; close and destroy
        // null the WebView so the next show builds a fresh one.
        if (null == floatWebView) {
            floatWebView = new FloatWebView(mActivity);
            floatWebView.setBackgroundColor(Color.TRANSPARENT);
            floatWebView.setOnEventListener(new FloatWebView.OnEventListener() {

                @Override
                public void drawTouchArea(final int x, final int y, final int width, final int height) {
                    // Listener callbacks arrive on the JavaScript bridge thread, so every view
                    // change is posted to the UI thread.
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initAndDrawTouchView(x, y, width, height);
                        }
                    });
                }

                @Override
                public void jump(final String url) {
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openFoxActivity(url);
                        }
                    });
                }

                @Override
                public void close() {
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A close request from the page tears down the same way destroy does:
                            // views are removed, the WebView is destroyed and all view references
                            // are cleared.
                            hide();
                            if (floatWebView != null) {
                                floatWebView.destroy();
                            }
                            floatWebView = null;
                            touchView = null;
                            closeTouchView = null;
                        }
                    });
                }

                @Override
                public void closeViewHide() {
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (closeTouchView != null) {
                                rootView.removeView(closeTouchView);
                                closeTouchView = null;
                            }
                        }
                    });
                }

                @Override
                public void drawCloseArea(final int x, final int y, final int width, final int height) {
                    if (mActivity == null) return;
                    // The close area is drawn only when the ad data allows a close button, or when
                    // no data has been received yet.
                    if (data == null || data.isVisibleOfCloseButton()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initAndDrawCloseTouchView(x, y, width, height);
                            }
                        });
                    }
                }
            });
        }
        // The URL loads on every call, but the WebView is added only while not already showing,
        // because Android throws if a view that already has a parent is added again.
        floatWebView.loadUrl(url);
        if (!webViewShowing) {
            FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(floatWebView, mainParams);
            webViewShowing = true;
        }
    }

    /**
     * Replaces any earlier touch area with a new transparent View placed by top-left margins. Each
     * page value is converted by percentage2dp against rootView, with true passed for the vertical
     * values y and height.
     */
    private void initAndDrawTouchView(int x, int y, int width, int height) {
        if (touchView != null) {
            rootView.removeView(touchView);
        }
        // The system ActionBar is shown again while the collapsed touch area is visible.
        setSystemUIVisible(true);
        float floatWidth = FoxBaseDensityUtils.percentage2dp(rootView, width, false);
        float floatHeight = FoxBaseDensityUtils.percentage2dp(rootView, height, true);
        float margin_left = FoxBaseDensityUtils.percentage2dp(rootView, x, false);
        float margin_top = FoxBaseDensityUtils.percentage2dp(rootView, y, true);
        // The float sizes and margins are truncated to whole pixels here.
        FrameLayout.LayoutParams touchParams = new FrameLayout.LayoutParams((int) floatWidth, (int) floatHeight);
        touchParams.setMargins((int) margin_left, (int) margin_top, 0, 0);
        touchView = new View(mActivity);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP triggers the action, but returning true for every action keeps
                // the whole gesture on this view, so the WebView beneath never sees it.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    // A tap removes the area, tells the page through tag 1, which also makes the
                    // WebView take touches, hides the ActionBar and marks the float as expanded
                    // for isBackClick.
                    rootView.removeView(touchView);
                    touchView = null;
                    floatWebView.tagOnClick(1);
                    touchAreaShowing = false;
                    setSystemUIVisible(false);
                    webViewActivityShowing = true;
                }
                return true;
            }
        });
        rootView.addView(touchView, touchParams);
        // Drawing a new area always counts as the collapsed state.
        touchAreaShowing = true;
        webViewActivityShowing = false;
    }

    /**
     * The close area is square, sized by the larger converted side; for example a converted 40 by
     * 30 becomes 40 by 40, placed at the converted x and y.
     */
    private void initAndDrawCloseTouchView(int x, int y, int width, int height) {
        if (closeTouchView != null) {
            rootView.removeView(closeTouchView);
        }
        float floatWidth = FoxBaseDensityUtils.percentage2dp(rootView, width, false);
        float floatHeight = FoxBaseDensityUtils.percentage2dp(rootView, height, true);
        //从设计图上的最大一边取width
        float max = Math.max(floatWidth, floatHeight);
        float margin_left = FoxBaseDensityUtils.percentage2dp(rootView, x, false);
        float margin_top = FoxBaseDensityUtils.percentage2dp(rootView, y, true);
        FrameLayout.LayoutParams closeTouchParams = new FrameLayout.LayoutParams((int) max, (int) max);
        closeTouchParams.setMargins((int) margin_left, (int) margin_top, 0, 0);
        closeTouchView = new View(mActivity);
        closeTouchView.setBackgroundResource(R.drawable.icon_close);
        closeTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    rootView.removeView(closeTouchView);
                    // Tag 2 reports the close tap to the page, and the ActionBar is shown again.
                    floatWebView.tagOnClick(2);
                    setSystemUIVisible(true);
                }
                return true;
            }
        });
        rootView.addView(closeTouchView, closeTouchParams);
    }

    /**
     * Loading about:blank before removal replaces the page so it stops running while detached. The
     * WebView itself is kept, so showFloatView can attach it again. Each step is guarded, so
     * calling hide repeatedly is harmless.
     */
    public void hide() {
        if (floatWebView != null && webViewShowing) {
            floatWebView.loadUrl("about:blank");
            rootView.removeView(floatWebView);
            webViewShowing = false;
        }
        if (touchView != null && touchAreaShowing) {
            rootView.removeView(touchView);
            touchAreaShowing = false;
        }
        if (closeTouchView != null) {
            rootView.removeView(closeTouchView);
        }
        if (webViewActivityShowing) {
            webViewActivityShowing = false;
        }
    }

    /**
     * Empty URLs are ignored; otherwise the slot id is saved under this instance's key before
     * FoxActivity starts with that key, the URL and 7.
     */
    private void openFoxActivity(String url) {
        if (!FoxBaseCommonUtils.isEmpty(url)) {
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>openFoxActivity:url->" + url);
            if (!FoxBaseCommonUtils.isEmpty(mkey)) {
                FoxBaseSPUtils.getInstance().setString(mkey, mAdslotId + "");
            }
            FoxActivity.starActivity(mActivity, mkey, url, 7);
        }
    }

    /**
     * 外部曝光回调,请在接收到广告后才回调该方法
     */
    public void adExposed() {
        // Calls before any ad has arrived are ignored. The flag is set even if the report request
        // fails, so exposure is never retried for the same ad.
        if (null == mTmResponse) return;
        if (!is_exposure) {
            doResponse(TYPE_EXPOSURE);
            is_exposure = true;
        }
    }

    /**
     * 外部点击回调,请在接收到广告后才回调该方法
     */
    public void adClicked() {
        if (null == mTmResponse) return;
        // Follows the same once-per-ad rule as adExposed, using the click flag.
        if (!is_clicked) {
            doResponse(TYPE_CLICK);
            is_clicked = true;
        }
    }

    /**
     * 日志上报接口
     */
    private void doResponse(final int logType) {
        // Posts only device_id to the exposure or click URL supplied in the ad data. Missing data
        // or an empty URL means nothing is sent, and the response is ignored.
        try {
            if (data == null) return;
            String url = null;
            if (logType == TYPE_EXPOSURE) {
                url = data.getReportExposureUrl();
            } else if (logType == TYPE_CLICK) {
                url = data.getReportClickUrl();
            }
            if (FoxBaseCommonUtils.isEmpty(url)) return;
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>doResponse——>logType:" + logType + "——>url:" + url);
            OkGo.<String>post(url).params("device_id", FoxBaseCommonUtils.getIMEI()).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After destroy the instance can still load again, because showFloatView builds a new WebView
     * when none exists.
     */
    public void destroy() {
        try {
            hide();
            if (floatWebView != null) {
                floatWebView.destroy();
            }
            floatWebView = null;
            touchView = null;
            closeTouchView = null;
            FoxBaseLogger.jLog().d("FoxMutualWindowTm——>destroy:");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the ActionBar show/hide animation by reflection, so the hide and show calls in
     * setSystemUIVisible take effect at once. It first tries setShowHideAnimationEnabled on the
     * concrete class, then writes the private fields of the wrapped mActionBar found in the
     * superclass. If both attempts fail, nothing happens.
     */
    public static void useSystemActionBar(ActionBar actionBar) {
        try {
            Method method = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
            method.invoke(actionBar, false);
        } catch (Exception e) {
            try {
                Field actionBarField = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
                actionBarField.setAccessible(true);
                Object actionBarWrapper = actionBarField.get(actionBar);
                Field mShowHideAnimationEnabledField = actionBarWrapper.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(actionBarWrapper, false);
                Field currentShowAnimField = actionBarWrapper.getClass().getDeclaredField("mCurrentShowAnim");
                currentShowAnimField.setAccessible(true);
                currentShowAnimField.set(actionBarWrapper, null);
            } catch (Exception e2) {

            }
        }
    }

    /**
     * True from a tap on the touch area until a new touch area is drawn or hide runs.
     */
    public boolean isBackClick() {
        return webViewActivityShowing;
    }

    public void backClick() {
        if (floatWebView != null) {
            floatWebView.backClick();
        }
    }

    /**
     * Passing true also deletes the WebView's disk cache files, not just the memory cache.
     */
    public void cleanCatch() {
        if (floatWebView != null) {
            floatWebView.clearCache(true);
        }
    }
}
