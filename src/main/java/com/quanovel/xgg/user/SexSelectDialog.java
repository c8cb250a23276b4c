/*
 * Shows a dialog with male and female choices. The two click listeners call updateSex with m or f.
 * When the choice differs from the sex stored for the current user, it is sent to the user service
 * as a PUT, and SexUpdateCallback finishes the work once the server accepts it. An unchanged
 * choice just closes the dialog.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseDialogFragment;
import com.quanovel.common.user.UserStore;
import com.quanovel.search.R;

import java.util.Map;

public class SexSelectDialog extends BaseDialogFragment {
    public static void showDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // Any dialog already under the tag "dialog" is removed in the same transaction, so
        // repeated taps leave one dialog on screen.
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        SexSelectDialog dialog = new SexSelectDialog();
        dialog.show(ft, "dialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the dialog style and the sex selection theme before the view is created.
        setStyle(1, R.style.Theme_Select_Sex_Dialog);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_sex_set, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findView(R.id.male_tv).setOnClickListener(new SexSelectMaleClickListener(this));

        findView(R.id.female_tv).setOnClickListener(new SexSelectFemaleClickListener(this));
    }

    // "m" is stored as sex "0", "f" as "1"; nothing is sent when the sex is unchanged
    void updateSex(String sex) {
        if (sex.equals("m") && UserStore.loadUser().userInfo.sex.equals("0")) {
            dismiss();

        } else if (sex.equals("f") && UserStore.loadUser().userInfo.sex.equals("1")) {
            dismiss();

        } else {
            // The request goes to the user endpoint on the UC server, with the common parameters
            // plus the chosen sex and a method field set to PUT.
            String url = ApiParams.buildUrl("user", ApiParams.ApiServer.UC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
            params.put("sex", sex);
            params.put("method", "PUT");

            getRequestManager().execute(url, params, new SexUpdateCallback(this, true, sex), null);
        }
    }

    /**
     * The host activity implements this to learn which sex was saved; SexUpdateCallback checks for
     * it after a successful update.
     */
    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }
}
