/*
 * Opens DragonTigerDetailActivity for a tapped row, passing the row's Security, the item
 * activity's stocks, and the position captured when the row was bound.
 */
package com.quanovel.xgg.dragontiger;

import android.view.View;

import com.quanovel.xgg.dragontiger.data.Security;

class SecurityClickListener implements View.OnClickListener{
    final SecurityAdapter adapter;
    final Security security;
    final int position;
    SecurityClickListener(SecurityAdapter adapter,Security security,int position){
        this.adapter=adapter;
        this.security=security;
        this.position=position;

    }
    @Override
    public void onClick(View v) {
        DragonTigerDetailActivity.start(this.adapter.activity, security, adapter.activity.stocks, position);
    }
}
