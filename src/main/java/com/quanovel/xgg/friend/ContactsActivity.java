/*
 * Lists the phone's contacts, each with an index letter and an invite, add or added state. In
 * browse mode the user acts on contacts directly. In select mode, shown when a positive request
 * code is passed, the user picks one contact to return. READ_CONTACTS is requested first. Once it
 * is granted, either at once or through onRequestPermissionsResult, loadContacts submits a
 * background task whose loader and callback classes produce the list. Browse mode puts one header
 * row before the contacts, so every adapter position is offset by headCount. The section listener
 * decides which rows show a sticky title.
 */
package com.quanovel.xgg.friend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.user.UserInfo;
import com.quanovel.library.RequestManager;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.http.VoidHttpCallback;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.PermissionUtils;
import com.quanovel.library.util.PinyinUtils;
import com.quanovel.library.util.Utility;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsActivity extends BaseActivity {
    private static final String EXTRA_SELECT_MODE = "SELECT_MODE";
    private static final String EXTRA_CONTACT = "CONTACT";
    private static final int REQUEST_READ_CONTACTS = 1;
    ContactsAdapter adapter;
    int headCount;
    private SectionRecyclerView recyclerView;
    private View titleView;
    private SectionRecyclerView.SectionListener titleChangedListener = new ContactsSectionCallback(this);
    @SaveState
    boolean selectMode;// 设置完成后，不可以再更改
    @SaveState(target = UserInfo.class)
    List<UserInfo> contacts = new ArrayList<>();

    /**
     * A requestCode of zero or less opens the screen plainly, without select mode. A positive code
     * turns on select mode and is masked to its lower 16 bits, e.g. 0x12345 becomes 0x2345. The
     * context must resolve to an activity through Utility.findActivity.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, ContactsActivity.class);
        if (requestCode <= 0) {
            context.startActivity(intent);
        } else {
            intent.putExtra(EXTRA_SELECT_MODE, true);
            // only the lower 16 bits may be used as a request code
            Utility.findActivity(context).startActivityForResult(intent, 0xffff & requestCode);
        }
    }

    /**
     * The intent must be non-null. getParcelableExtra gives null when no contact was put in.
     */
    public static UserInfo getContact(Intent data) {
        return data.getParcelableExtra(EXTRA_CONTACT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Leaving the screen without a pick reports RESULT_CANCELED, including when permission is
        // denied.
        setResult(RESULT_CANCELED);
        // On recreation the intent is not read again, so selectMode keeps its saved value.
        if (savedInstanceState == null) {
            selectMode = getIntent().getBooleanExtra(EXTRA_SELECT_MODE, selectMode);
        }
        // Select mode has no header row; browse mode has one search header at position 0.
        headCount = selectMode ? 0 : 1;
        recyclerView = (SectionRecyclerView) findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.title);
        recyclerView.setTitleView(titleView);
        adapter = new ContactsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTitleChangedListener(titleChangedListener);
        // If requestPermission returns true, contacts load at once. Otherwise loading waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.requestPermission(this,
                Manifest.permission.READ_CONTACTS, getString(R.string.need_read_contacts_permission), REQUEST_READ_CONTACTS)) {
            loadContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    // Without the permission there is nothing to show, so the screen closes with
                    // the cancelled result.
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadContacts() {
        RequestManager requestManager = getRequestManager();
        // The task takes no input and yields the list of contacts.
        TaskRequest<Void, List<UserInfo>> request = new TaskRequest<>();
        request.loader = new ContactsLoader(this);
        request.callback = new ContactsLoadCallback(this);
        requestManager.submit(request);
    }

    /**
     * Uses the first character of the pinyin form, uppercased. For example, pinyin "zhang" gives
     * "Z", while a leading digit or symbol gives "#". toPinyin must return at least one character
     * for substring(0, 1) to work.
     */
    String getIndexLetter(String name) {
        String letter = PinyinUtils.toPinyin(name).substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * Posts the mobile number as account with type "mobile" to the send_invite endpoint on the UC
     * server.
     */
    void sendInvite(String mobile) {
        String url = ApiParams.buildUrl("send_invite", ApiParams.ApiServer.UC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.UC);
        params.put("type", "mobile");
        params.put("account", mobile);
        Log.i("xgg", "sendInvite sms " + mobile);
        getRequestManager().execute(url, params, new VoidHttpCallback(true), null);
    }

    /**
     * Serves both the header and the contact row layouts; its fields are bound from the listed
     * view ids.
     */
    protected static class ContactViewHolder extends AnnotatedViewHolder {
        @ViewId(R.id.contact_list_item_title)
        ViewGroup titleLayout;
        @ViewId(R.id.line)
        View lineView;
        @ViewId(R.id.label)
        TextView labelView;
        @ViewId(R.id.avatar)
        ImageView avatarView;
        @ViewId(R.id.friend_name)
        TextView friendNameView;
        @ViewId(R.id.desc)
        TextView descView;
        @ViewId(R.id.add)
        View addButton;
        @ViewId(R.id.invite)
        View inviteButton;
        @ViewId(R.id.added)
        View addedView;

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContactsAdapter extends ScrollAwareAdapter {
        final ContactsActivity activity = ContactsActivity.this;
        private ContactsAdapter() {
        }

        @Override
        public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean scrolling, List payloads) {
            bindItem((ContactViewHolder) holder, position, scrolling, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createContactViewHolder(parent, viewType);
        }

        /**
         * Positions below headCount are header rows, which exist only in browse mode.
         */
        public void bindItem(ContactViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            if (position < headCount) {
                bindHeader(holder, position, scrolling, payloads);
            } else {
                bindContact(holder, position, scrolling, payloads);
            }
        }

        private void bindHeader(ContactViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            holder.itemView.setOnClickListener(new OpenSearchContactsListener(this));
        }

        private void bindContact(ContactViewHolder holder, int position, boolean scrolling, List<Object> payloads) {
            // Subtracts the header offset. In browse mode position 1 maps to contacts[0]; in
            // select mode position 0 does.
            UserInfo contact = contacts.get(position - headCount);
            // A row that starts a section shows its title block and hides the divider line. Every
            // other row shows the divider instead.
            boolean isStickyTitle = titleChangedListener.isSticky(position);
            holder.titleLayout.setVisibility(isStickyTitle ? View.VISIBLE : View.GONE);
            holder.lineView.setVisibility(isStickyTitle ? View.GONE : View.VISIBLE);
            holder.labelView.setText(contact.label);
            ImageLoader.instance.display(holder.avatarView, R.drawable.eee_drawable, contact.avatar128, scrolling);
            holder.friendNameView.setText(contact.contactName);
            // State 0 shows invite, 1 shows add and 2 shows added. Select mode hides all three,
            // and any other state shows none of them.
            holder.inviteButton.setVisibility(selectMode || contact.state != 0 ? View.GONE : View.VISIBLE);
            holder.addButton.setVisibility(selectMode || contact.state != 1 ? View.GONE : View.VISIBLE);
            holder.addedView.setVisibility(selectMode || contact.state != 2 ? View.GONE : View.VISIBLE);
            holder.inviteButton.setOnClickListener(new InviteMobileListener(this, contact));
            holder.addButton.setOnClickListener(new EmptyClickListener(this));
            holder.addedView.setOnClickListener(new NoopClickListener(this));
            // Tapping anywhere on the row goes to the pick listener with this contact.
            holder.itemView.setOnClickListener(new PickContactListener(this, contact));
        }

        public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
            // The view type is itself the layout resource id, so it is inflated directly.
            return new ContactViewHolder(getLayoutInflater().inflate(viewType, parent, false));
        }

        @Override
        public int getItemCount() {
            // Adds the header row, if any, to the contact count.
            return contacts.size() + headCount;
        }

        @Override
        public int getItemViewType(int position) {
            // The returned layout id doubles as the view type used in createContactViewHolder.
            return position < headCount ? R.layout.contact_list_head : R.layout.contact_list_item;
        }
    }
}
