/*
 * Switches the owner's EditText between masked and plain text on each click, keeping the cursor
 * where it was and refreshing the icon.
 */
package com.quanovel.common.edit;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

class PasswordToggleClickListener implements View.OnClickListener {
  final PasswordToggle owner;

  PasswordToggleClickListener(PasswordToggle owner) {
    this.owner = owner;
  }

  @Override public void onClick(View view) {
    TransformationMethod method = owner.input.getTransformationMethod();
    // The cursor position is saved before the switch and restored afterwards, so changing the
    // transformation does not move the caret.
    int position = owner.input.getSelectionStart();
    if (method instanceof PasswordTransformationMethod) {
      // A null transformation shows the raw characters.
      owner.input.setTransformationMethod(null);
    } else {
      owner.input.setTransformationMethod(new PasswordTransformationMethod());
    }
    owner.input.setSelection(position);
    owner.updateIcon();
  }
}
