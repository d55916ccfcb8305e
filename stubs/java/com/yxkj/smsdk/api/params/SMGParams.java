package com.yxkj.smsdk.api.params;

/**
 * Stand-in for the host SDK's params (com.yxkj.smsdk is not served): what the host caches under
 * "SMG_PARAMS" for the adapters.
 */
public class SMGParams {
    public CommonAppInitParams commonAppInitParams;
}
