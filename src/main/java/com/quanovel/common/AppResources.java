/*
 * Exposes a fixed set of the common module's string, color, drawable, view, dimension and layout
 * resource ids as static constants, grouped by resource type in nested holder classes, with every
 * value copied from the generated R class, so other code can refer to these ids through one class.
 */
package com.quanovel.common;

/**
 * Names of the common module's resources, taken from {@link R}.
 */
public final class AppResources {

    /**
     * Only static holders are used; no instance is ever made.
     */
    private AppResources() {
    }

    /**
     * Each field keeps the exact name of its R entry, so a constant can be matched to its resource
     * by name.
     */
    public static final class StringIds {
        public static final int all_stock = R.string.all_stock;
        public static final int hs_stock = R.string.hs_stock;
        public static final int cyb_stock = R.string.cyb_stock;
        public static final int suspension = R.string.suspension;
        public static final int share_success = R.string.share_success;
        public static final int share_fail = R.string.share_fail;
        public static final int share_cancel = R.string.share_cancel;
    }

    public static final class ColorIds {
        public static final int o_color = R.color.o_color;
        public static final int up_color = R.color.up_color;
        public static final int down_color = R.color.down_color;
    }

    public static final class DrawableRes {
        public static final int btn_bg_list_gray = R.drawable.btn_bg_list_gray;
        public static final int btn_bg_list_green = R.drawable.btn_bg_list_green;
        public static final int btn_bg_list_magenta = R.drawable.btn_bg_list_magenta;
        public static final int share_icon = R.drawable.share_icon;
    }

    public static final class ViewIds {
        public static final int market = R.id.market;
        public static final int cname = R.id.cname;
        public static final int code = R.id.code;
        public static final int price = R.id.price;
        public static final int percent = R.id.percent;
    }

    /**
     * The lower-case holders mirror R's own nested class names, so AppResources.dimen.dp_half
     * reads the same as R.dimen.dp_half.
     */
    public static final class dimen {
        public static final int dp_half = R.dimen.dp_half;
    }

    /**
     * Holds color ids just like ColorIds; a color id may be found in either holder.
     */
    public static final class color {
        public static final int common_line_color = R.color.common_line_color;
    }

    public static final class layout {
        public static final int load_image_view = R.layout.load_image_view;
    }
}
