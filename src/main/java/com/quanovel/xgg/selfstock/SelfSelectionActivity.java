/*
 * Plain screen that only inflates activity_self_selection; start launches it from any Context, and
 * its content comes from that layout.
 */
package com.quanovel.xgg.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanovel.common.BaseActivity;
import com.quanovel.search.R;

public class SelfSelectionActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelfSelectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_selection);
    }

}
