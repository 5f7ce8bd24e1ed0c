// Stand-in for the ACCS channel of Umeng push (com.taobao.accs): the application context, set when
// PushAgent.getInstance first runs.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    public static Context mContext;
}
