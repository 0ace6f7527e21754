// Stand-in for the Weex host (com.taobao.weex), which no reachable registry serves: the script's
// callback, handed in by the host.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers the script once; the host then releases the callback. */
    void invoke(Object data);

    /** Answers the script and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}
