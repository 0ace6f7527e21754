// Stand-in for the carrier one-key login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
// reachable registry serves: see OneKeyLoginManager.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
