package com.yxkj.smsdk.api.callback;

/**
 * Stand-in for the host SDK's CaptchaMatchCallback; the adapters never call it, so it has no members.
 */
public interface CaptchaMatchCallback {
}
