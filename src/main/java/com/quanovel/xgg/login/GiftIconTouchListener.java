/*
 * Dismisses the gift dialog when a touch on the gift image lands on the close icon or confirm
 * button areas, which NewGiftDialogFragment defines in design pixels.
 */
package com.quanovel.xgg.login;

import android.view.MotionEvent;
import android.view.View;

class GiftIconTouchListener implements View.OnTouchListener {

	GiftIconTouchListener(NewGiftDialogFragment dialog) {
		this.dialog = dialog;
	}

	final NewGiftDialogFragment dialog;

	public boolean onTouch(View v, MotionEvent event) {
		// scale from the 708px design width of the gift image to its displayed width
		double scale = 1.0 * dialog.giftIcon.getWidth() / 708.0;
		// Width is 0 before layout, so such touches are ignored. At a displayed width of 354 the
		// scale is 0.5, and a touch at (200, 300) maps to (400, 600), inside
		// CONFIRM_BUTTON_BOUNDS.
		if (scale != 0.0) {
			int x = (int) (event.getX() / scale);
			int y = (int) (event.getY() / scale);
			if (NewGiftDialogFragment.CLOSE_ICON_BOUNDS.contains(x, y)
			        || NewGiftDialogFragment.CONFIRM_BUTTON_BOUNDS.contains(x, y)) {
				dialog.dismiss();
				return true;
			}
		}
		return false;
	}
}
