/*
 * Clicking empties the owner's text, and ClearTextWatcher then updates the views.
 */
package com.quanovel.common.edit;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
  final ClearButton owner;

  ClearClickListener(ClearButton owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.input.getText().clear();
  }
}
