package com.quanovel.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.quanovel.common.BaseActivity;
import com.quanovel.library.ViewId;

/**
 * The introduction pages; the button closes them.
 */
public class GuideActivity extends BaseActivity {

    @ViewId(R.id.guide_pager)
    ViewPager pager;
    @ViewId(R.id.guide_start)
    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Pages appear in array order, and the pager shows as many pages as the array holds.
        pager.setAdapter(new GuidePagerAdapter(new int[]{
                R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3}));
        // The button closes the guide from any page.
        startButton.setOnClickListener(new GuideStartListener(this));
    }
}
