/*
 * Declares the account, sharing, analytics and payment operations an adapter supplies. Every
 * method returns void, so login and share outcomes reach the caller only through the LoginCallback
 * or ShareCallback passed in, and the other calls give no result back.
 */
package sdk.adapter;

import android.app.Activity;
import android.content.Context;

import com.yxkj.smsdk.api.callback.LoginCallback;
import com.yxkj.smsdk.api.callback.ShareCallback;
import com.yxkj.smsdk.api.params.SMGParams;

import java.util.Map;

public interface AccountPayApi {
    void wechatLogin(Context context, LoginCallback callback);

    void register(String deviceId, boolean exists);

    void login(String deviceId);

    void upgrade(String roleId, int level);

    void wechatShareWithUmeng(Activity activity, String title, String description, String imageUrl, String linkUrl, ShareCallback callback);

    void umengEvent(Context context, String eventCode);

    /**
     * The same kind of custom event can carry its parameters either as a Map here or as a single
     * String in the next method.
     */
    void umengCustomEventMap(Context context, String eventCode, Map<String, Object> eventParams);

    void umengCustomEventJson(Context context, String eventCode, String eventParams);

    void upUmengRegisterInfo(Context context, String pingInfo, SMGParams weixinLoginInfo);

    /**
     * Sandbox mode comes in as an int while programType is a boolean, and no callback is taken.
     */
    void pay(String orderId, String productId, String orderInfo, int isSandbox, String userId, String productName, boolean programType, int payType);
}
