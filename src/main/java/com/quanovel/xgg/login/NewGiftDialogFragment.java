/*
 * Frameless dialog that shows a gift image after sign-in and closes the login activity when
 * dismissed. showGiftDialog replaces any fragment tagged "dialog" and hands the gift over through
 * a field. createContentView loads the image, wires GiftIconTouchListener for the close and
 * confirm areas, and sends a new_gift_get request with type 1.
 */
package com.quanovel.xgg.login;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseDialogFragment;
import com.quanovel.library.RequestManager;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.search.R;
import com.quanovel.xgg.login.data.NewGift;

import java.util.Map;

public class NewGiftDialogFragment extends BaseDialogFragment {
	private static final int DESIGN_WIDTH = 708;
	private static final int DESIGN_HEIGHT = 688;

	/**
	 * Hit areas in the 708 by 688 design pixels of the gift image; GiftIconTouchListener scales
	 * touches into this space before testing them.
	 */
	static final Rect CLOSE_ICON_BOUNDS = new Rect(595, 25, 665, 95);
	static final Rect CONFIRM_BUTTON_BOUNDS = new Rect(120, 550, 580, 650);

	public static void showGiftDialog(Fragment fragment, NewGift gift) {
		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) {
			// The removal and the new show share one transaction, so the previous dialog goes away
			// as the new one appears.
			ft.remove(prev);
		}
		NewGiftDialogFragment dialog = new NewGiftDialogFragment();
		dialog.gift = gift;
		dialog.setTargetFragment(fragment, 0);
		dialog.show(ft, "dialog");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.Theme_Select_Stock_Dialog);
	}

	@Nullable
	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
	        @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_receive_new_gift, container, false);
		giftIcon = (ImageView) view.findViewById(R.id.gift_icon);
		if (giftIcon != null) {
			if (gift != null) {
				ImageLoader.instance.display(giftIcon, R.drawable.eee_drawable, gift.url, false);
			}
			// The touch listener is attached even when no gift was given, so the close and confirm
			// areas still respond.
			giftIcon.setOnTouchListener(new GiftIconTouchListener(this));
		}
		requestNewGift();
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Any dismissal also finishes the hosting activity, ending the login flow.
		getActivity().finish();
	}

	protected NewGift gift = null;

	ImageView giftIcon = null;

	private void requestNewGift() {
		RequestManager requestManager = getRequestManager();
		if (requestManager != null) {
			String url = ApiParams.buildUrl("new_gift_get", ApiParams.ApiServer.SC);
			Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
			params.put("type", "1");
			requestManager.execute(url, params, new VoidHttpCallback());
		}
	}
}
