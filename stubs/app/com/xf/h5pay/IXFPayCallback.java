/*
 * Stand-in for the XF H5 pay SDK's callback.
 */
package com.xf.h5pay;

public interface IXFPayCallback {
    void OnPayComplete(int code, String msg);
}
