/*
 * Form that saves a stock-selection plan built from the items and coin passed to start. The user
 * names and describes the plan and may turn on result pushes. A push uses a duration taken from
 * the coin config loaded from conf_coin_market and phone numbers from the own-number field and the
 * chosen contacts. updateConsumeCount turns these choices into the coin cost shown. savePloy
 * checks name, comment, login, config and phones, then posts add_stock_plan.
 */
package com.quanovel.xgg.ploy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserInfo;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.util.ViewUtils;
import com.quanovel.search.R;
import com.quanovel.xgg.login.LoginActivity;
import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SavePloyActivity extends BaseActivity {
    /**
     * Intent keys written by start and read back in onCreate; the coin travels as JSON through
     * JsonErrorHandler.
     */
    private static final String SELECT_ITEM_EXTRA = "SELECT_ITEM";
    private static final String SELECT_COIN_EXTRA = "SELECT_COIN";
    /**
     * Upper bound on the trimmed description length, shown in the hint and enforced by
     * checkComment.
     */
    private static final int MAX_COMMENT_LENGTH = 100;

    @ViewId(R.id.scrollView)
    ScrollView scrollView;

    @ViewId(R.id.input_ploy_name)
    private EditText nameInput;

    @ViewId(R.id.input_ploy_comment)
    private EditText commentInput;

    @ViewId(R.id.push_ploy_result_switch)
    private SwitchCompat pushResultSwitch;

    @ViewId(R.id.push_ploy_result_layout)
    ViewGroup pushResultLayout;

    /**
     * Index into coinConf.plan_notice of the chosen push duration; updatePushTimeViews resets it
     * to 0 when it falls out of range.
     */
    @SaveState
    int selectedTimeIndex;

    @ViewId(R.id.chose_push_time_layout)
    ViewGroup chosePushTimeLayout;

    @ViewId(R.id.input_push_phone)
    private EditText phoneInput;

    @ViewId(R.id.contacts)
    private View contactsView;

    @ViewId(R.id.chose_push_friends_hint)
    private View chosePushFriendsHint;

    @ViewId(R.id.chose_push_friends_layout)
    ViewGroup chosePushFriendsLayout;

    @ViewId(R.id.consume_niubi_count)
    private TextView consumeNiubiCount;

    @ViewId(R.id.save)
    private View saveButton;

    @SaveState(target = SelectStockItem.class)
    private List<SelectStockItem> selectedItems = new ArrayList<>();

    @SaveState
    private SelectStockCoin selectedCoin = new SelectStockCoin();

    /**
     * A fresh config has an empty plan_notice. Until a loaded one is in place there are no
     * push-time rows, the cost stays 0, and savePloy reloads the config instead of saving when
     * pushing is on.
     */
    @SaveState
    CoinConfData coinConf = new CoinConfData();

    /**
     * Contacts offered for pushes; the selected flag on each entry decides whether collectPhones
     * includes its mobile.
     */
    @SaveState(target = UserInfo.class)
    List<UserInfo> contacts = new ArrayList<>();

    public static void start(Context context, List<SelectStockItem> selectedItems, SelectStockCoin coin) {
        Intent it = new Intent(context, SavePloyActivity.class);
        // Copied into an ArrayList because putParcelableArrayListExtra takes that type.
        it.putParcelableArrayListExtra(SELECT_ITEM_EXTRA, new ArrayList<>(selectedItems));
        JsonErrorHandler.putObject(it, SELECT_COIN_EXTRA, coin);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_ploy);

        // Only a fresh start reads the Intent; on recreation these fields keep their @SaveState
        // values.
        if (savedInstanceState == null) {
            selectedItems = getIntent().getParcelableArrayListExtra(SELECT_ITEM_EXTRA);
            selectedCoin = JsonErrorHandler.getObject(getIntent(), SELECT_COIN_EXTRA, SelectStockCoin.class);
        }

        commentInput.setHint(getString(R.string.input_ploy_comment, MAX_COMMENT_LENGTH));

        pushResultSwitch.setOnCheckedChangeListener(new SavePloyCheckedListener(this));
        // A checked-change listener only fires on a real change, so the next line sets the
        // layout's visibility directly in case the switch was already on.
        pushResultSwitch.setChecked(true);
        pushResultLayout.setVisibility(pushResultSwitch.isChecked() ? View.VISIBLE : View.GONE);

        // Draws push-time rows from whatever coinConf holds now, which is the empty config on a
        // fresh start.
        updatePushTimeViews();

        updateContactViews();
        // Prefills the logged-in user's mobile; with no user the field stays empty.
        if (UserStore.loadUser() != null) {
            phoneInput.setText(UserStore.loadUser().userInfo.mobile);
        }
        // Added after the prefill, so the text set above does not reach the watcher.
        phoneInput.addTextChangedListener(new SavePloyTextWatcher(this));

        registerResultHandler(R.id.rc_select_contact, new ContactsResultReceiver(this));
        contactsView.setOnClickListener(new SelectContactClickListener(this));

        updateConsumeCount();
        saveButton.setOnClickListener(new SubmitClickListener(this));

        loadCoinConf();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the scroll offset is saved here, under the key that onRestoreInstanceState reads
        // back.
        savedInstanceState.putInt("mScrollView", this.scrollView.getScrollY());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int scrollViewScrollY = savedInstanceState.getInt("mScrollView");
        // Posted so the scroll runs after layout; before layout the content may not be tall enough
        // to reach the saved offset.
        this.scrollView.post(new ScrollToYRunnable(this, scrollViewScrollY));
    }

    /**
     * Requests the coin market config, which drives the push-time choices.
     */
    private void loadCoinConf() {
        // Load the coin market configuration
        String url = ApiParams.buildUrl("conf_coin_market", ApiParams.ApiServer.SC);
        Map<String, String> args = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        getRequestManager().execute(url, args, new CoinConfCallback(this));
    }

    final void updatePushTimeViews() {
        // One row per plan_notice entry; an empty config leaves no rows.
        int count = coinConf.plan_notice.size();
        ViewUtils.setChildCount(chosePushTimeLayout, count, R.layout.push_ploy_time_item);
        // An index past the list falls back to the first entry. With an empty list it becomes 0,
        // which updateConsumeCount and savePloy still treat as out of range.
        if (selectedTimeIndex >= count) {
            selectedTimeIndex = 0;
        }
        // A single listener instance is shared by all rows.
        TabClickListener clickListener = new TabClickListener(this);
        // Each row shows its title and days × notice_perfee cut to a whole number: 7 days at 0.5
        // shows 3.
        for (int i = 0; i < count; ++i) {
            PushTimeItem item = coinConf.plan_notice.get(i);
            View view = chosePushTimeLayout.getChildAt(i);
            view.setActivated(i == selectedTimeIndex);
            view.setOnClickListener(clickListener);
            ((TextView) view.findViewById(R.id.title)).setText(item.title);
            ((TextView) view.findViewById(R.id.niubi_count)).setText(getString(R.string.niubi_count, (int) (item.days * coinConf.notice_perfee)));
        }
        // The cost depends on the selected duration, so it is recomputed after the rows are
        // rebuilt.
        updateConsumeCount();
    }

    /**
     * Rebuilds the contact rows with their selection state.
     */
    final void updateContactViews() {
        int count = contacts.size();
        ViewUtils.setChildCount(chosePushFriendsLayout, count, R.layout.push_ploy_contact_item);
        UserSelectClickListener l = new UserSelectClickListener(this);
        for (int i = 0; i < count; ++i) {
            UserInfo contact = contacts.get(i);
            View view = chosePushFriendsLayout.getChildAt(i);
            // A row is shown activated when its contact is selected, the same flag collectPhones
            // reads.
            view.setActivated(contact.selected);
            view.setOnClickListener(l);
            ((TextView) view.findViewById(R.id.name)).setText(contact.contactName);
            ((TextView) view.findViewById(R.id.phone)).setText(contact.mobile);
        }
        // The hint appears only when there is at least one contact row.
        this.chosePushFriendsHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Cost when pushing is on and at least one phone is given is ceil(days × (discount × pay +
     * phones × notice_perfee)). For 5 days, discount 2, pay 1.5, two phones and notice_perfee 0.5
     * that is ceil(5 × (3 + 1)) = 20. niubiCount is only assigned at the end, so an exception such
     * as an unparsable pay leaves it at 0.
     */
    final void updateConsumeCount() {
        int niubiCount = 0;
        try {
            if (pushResultSwitch.isChecked()) {
                // The EMPTY coin, compared by reference, adds no plan charge; any other coin's pay
                // string is parsed as the rate.
                float rate = (selectedCoin != SelectStockCoin.EMPTY) ? Float.parseFloat(selectedCoin.pay) : 0;
                float perFee = 0;
                // Both plan_notice reads are bounds-checked, so an unloaded config gives 0 days
                // and a cost of 0.
                if (coinConf.plan_notice.size() > selectedTimeIndex) {
                    perFee = coinConf.plan_notice.get(selectedTimeIndex).discount;
                }
                float phoneCharge = coinConf.notice_perfee;
                int phoneCount = collectPhones().size();
                int days = 0;
                if (coinConf.plan_notice.size() > selectedTimeIndex) {
                    days = coinConf.plan_notice.get(selectedTimeIndex).days;
                }
                // With no phone numbers there is nothing to push, so the cost is 0.
                niubiCount = phoneCount > 0 ? (int) Math.ceil(days * (perFee * rate + phoneCount * phoneCharge)) : 0;
            } else {
                niubiCount = 0;
            }
        } catch (Exception exception) {
            Log.e("Exception", exception.toString());
        } finally {
            // Set in finally so the label is updated even after an exception; the string is
            // rendered as HTML.
            consumeNiubiCount.setText(Html.fromHtml(getString(R.string.consume_niubi_count, niubiCount)));
        }
    }

    /**
     * Gives the own number first when it is non-empty, then each selected contact's mobile in list
     * order, with duplicates kept.
     */
    private List<String> collectPhones() {
        ArrayList<String> phones = new ArrayList<>();
        String phone = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            phones.add(phone);
        }
        for (UserInfo user : contacts) {
            if (user.selected) {
                phones.add(user.mobile);
            }
        }
        return phones;
    }

    final void savePloy() {
        // Each check ends the save when it fails, in this order: name, comment length, login,
        // loaded config, then at least one phone.
        if (!checkName()) {
            return;
        }
        if (!checkComment()) {
            return;
        }
        if (!LoginActivity.ensureLoggedIn(this, R.id.rc_save_ploy_login)) {
            return;
        }
        // Pushing needs a push-time choice, which comes with the coin config; request it again.
        if (pushResultSwitch.isChecked() && coinConf.plan_notice.size() <= selectedTimeIndex) {
            loadCoinConf();
            return;
        }
        // The toast says a phone number must be added; no request is sent.
        if (pushResultSwitch.isChecked() && collectPhones().size() < 1) {
            Toast.makeText(this, "必须添加一个手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String url = ApiParams.buildUrl("add_stock_plan", ApiParams.ApiServer.SC);
            Map<String, String> args = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            // Name and description are sent trimmed, the same form checkName and checkComment
            // measured.
            args.put("title", nameInput.getText().toString().trim());
            args.put("desc", commentInput.getText().toString().trim());
            List<String> conditions = new ArrayList<>();
            for (SelectStockItem selectStockItem : selectedItems) {
                conditions.add(selectStockItem.id);
            }
            // Selected condition ids are joined with commas, so ids 3 and 7 are sent as 3,7.
            args.put("conditions", TextUtils.join(",", conditions));
            // Phone numbers and the duration id are sent only when pushing is on.
            if (pushResultSwitch.isChecked()) {
                args.put("mobiles", TextUtils.join(",", collectPhones()));
                // selectedTimeIndex must be within plan_notice here, as updatePushTimeViews ensures.
                args.put("type", String.valueOf(coinConf.plan_notice.get(selectedTimeIndex).id));
            }
            getRequestManager().execute(url, args, true, new SavePloyCallback(this, true));
        }
    }

    private boolean checkName() {
        boolean valid = true;
        // Clears any earlier error first so a corrected name no longer shows it; an empty or
        // whitespace-only name sets the error and focuses the field.
        nameInput.setError(null);
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.ploy_name_empty_hint));
            nameInput.requestFocus();
            valid = false;
        }
        return valid;
    }

    private boolean checkComment() {
        boolean valid = true;
        commentInput.setError(null);
        String comment = commentInput.getText().toString().trim();
        // Length is taken after trimming, so outer spaces do not count; the error shows the limit
        // and the current length, such as 100 and 120.
        if (comment.length() > MAX_COMMENT_LENGTH) {
            commentInput.setError(getString(R.string.ploy_comment_count_overflow_hint, MAX_COMMENT_LENGTH, comment.length()));
            commentInput.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * Coin market config parsed from JSON. notice_perfee is used as the charge per phone per day,
     * and plan_notice lists the push durations. The private constructor is still reachable from
     * the enclosing activity.
     */
    static class CoinConfData implements JsonInterface {
        int per_coin;
        int count;
        float discount;
        float notice_perfee;
        float vip_discount;
        List<PushTimeItem> plan_notice = new ArrayList<>();

        private CoinConfData() {
        }
    }

    /**
     * One push duration: id is sent as type when saving, title labels its row, and days and
     * discount feed the cost.
     */
    private static class PushTimeItem implements JsonInterface {
        int id;
        String title;
        float discount;
        int days;
    }
}
