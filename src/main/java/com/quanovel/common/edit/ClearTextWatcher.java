/*
 * Recomputes the owner's clear and hint visibility after every edit, including the one made by a
 * clear click.
 */
package com.quanovel.common.edit;

import android.text.Editable;

import com.quanovel.library.widget.TextWatcherAdapter;

class ClearTextWatcher extends TextWatcherAdapter {
  final ClearButton owner;

  ClearTextWatcher(ClearButton owner) {
    this.owner = owner;
  }

  @Override public void afterTextChanged(Editable s) {
    owner.updateVisibility();
  }
}
