/*
 * Shows a list of plans that arrives through the launching Intent under EXTRA_PLOYS. start copies
 * the caller's list into an ArrayList so it can travel as a Parcelable extra. onCreate reads it
 * back, substitutes an empty list when it is missing, and gives it to PloyAdapter. The adapter
 * inflates ploy_fine_item rows, binds them through PloyViewHolder and attaches a
 * UserPloyClickListener per plan.
 */
package com.quanovel.xgg.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Ploy;
import com.quanovel.search.R;
import com.quanovel.xgg.ploy.PloyViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All the plans of a user, handed over by the profile screen.
 */
public class UserPloysActivity extends BaseActivity {

    public static final String EXTRA_PLOYS = "PLOYS";

    private List<Ploy> ploys;

    public static void start(Context context, List<Ploy> ploys) {
        Intent intent = new Intent(context, UserPloysActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PLOYS, new ArrayList<>(ploys));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // This is null when the extra was never put, for example when the screen is started other
        // than through start. The fallback keeps getItemCount and get from failing.
        ploys = getIntent().getParcelableArrayListExtra(EXTRA_PLOYS);
        if (ploys == null) {
            ploys = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PloyAdapter());
    }

    private class PloyAdapter extends RecyclerView.Adapter<PloyViewHolder> {
        @Override
        public PloyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PloyViewHolder(getLayoutInflater().inflate(R.layout.ploy_fine_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PloyViewHolder holder, int position) {
            Ploy ploy = ploys.get(position);
            holder.bind(ploy, position, false, Collections.emptyList(), false);
            // The holder is reused for other positions, so its click listener is set again on each
            // bind to target the plan now shown.
            holder.itemView.setOnClickListener(new UserPloyClickListener(UserPloysActivity.this, ploy));
        }

        @Override
        public int getItemCount() {
            return ploys.size();
        }
    }
}
