// Stand-in for the carrier one-key login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
// reachable registry serves: see OneKeyLoginManager.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
