/*
 * Builds two radio groups from the selectable RefreshInterval values: one for wifi and one for
 * mobile data. Each group checks the interval that RefreshSettings currently holds and writes the
 * new choice back on every change. A button's id encodes its enum ordinal, which lets the listener
 * map a checked id back to an interval.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.refresh.RefreshInterval;
import com.quanovel.common.refresh.RefreshSettings;
import com.quanovel.common.user.User;
import com.quanovel.search.R;

/**
 * Picks the quote refresh interval, one choice on wifi and one on mobile data.
 */
public class SystemModRefreshFrequencyActivity extends BaseActivity {

    public static void launch(Context context, User user) {
        context.startActivity(new Intent(context, SystemModRefreshFrequencyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_frequency);
        // The boolean selects which of the two stored settings a group reads and writes.
        fillGroup((RadioGroup) findViewById(R.id.wifi_group), true);
        fillGroup((RadioGroup) findViewById(R.id.mobile_group), false);
    }

    private void fillGroup(RadioGroup group, final boolean wifi) {
        RefreshInterval current = RefreshSettings.getInterval(wifi);
        for (RefreshInterval interval : RefreshInterval.values()) {
            // Skipped intervals get no button, but ids still come from ordinals, so the
            // id-to-interval mapping stays exact despite the gaps.
            if (!interval.selectable) {
                continue;
            }
            RadioButton button = new RadioButton(this);
            // Ids start at 1: a view id must not be 0.
            button.setId(interval.ordinal() + 1);
            button.setText(interval.labelRes);
            group.addView(button);
            if (interval == current) {
                // This check runs before the listener is attached, so the initial selection does
                // not write the setting back.
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reverses the id scheme. For example, the interval with ordinal 2 got id 3, so
                // checkedId 3 - 1 = 2 gives values()[2]. The captured wifi flag picks the setting.
                RefreshSettings.setInterval(RefreshInterval.values()[checkedId - 1], wifi);
            }
        });
    }
}
