/*
 * Supplies the express switcher's child views by inflating the express item layout.
 */
package com.quanovel.xgg.home;

import android.view.View;
import android.widget.ViewSwitcher;

import com.quanovel.search.R;

class ExpressViewFactory implements ViewSwitcher.ViewFactory {
    final HomeFragment fragment;

    ExpressViewFactory(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        // Passing false leaves the view unattached, because the switcher adds its children itself.
        return fragment.getLayoutInflater(null).inflate(R.layout.start_express_item, fragment.expressSwitcher, false);
    }
}
