// Stand-in for the share SDK's WeChat callback activity (Umeng share, under the obfuscated name the
// app uses; no registry serves it). WeChat's answer is not handled by anything here (the share
// stand-in never goes through WeChat), so it closes at once.
package com.umeng.socialize.k.b;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
