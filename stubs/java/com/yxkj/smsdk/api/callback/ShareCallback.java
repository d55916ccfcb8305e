package com.yxkj.smsdk.api.callback;

/**
 * Stand-in for the host SDK's ShareCallback; the adapters never call it, so it has no members.
 */
public interface ShareCallback {
}
