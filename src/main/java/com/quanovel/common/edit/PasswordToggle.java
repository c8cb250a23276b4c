/*
 * Lets an ImageView switch an EditText between masked and plain text. A click listener flips the
 * transformation and then calls updateIcon so the image matches the new state.
 */
package com.quanovel.common.edit;

import android.support.annotation.DrawableRes;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

public class PasswordToggle {
  /**
   * Package-private so that PasswordToggleClickListener can read and change the input.
   */
  EditText input;
  private @DrawableRes int showIcon;
  private @DrawableRes int hideIcon;
  private ImageView toggleButton;

  public PasswordToggle(EditText input, ImageView toggleButton,
      @DrawableRes int showIcon, @DrawableRes int hideIcon) {
    this.input = input;
    this.toggleButton = toggleButton;
    this.showIcon = showIcon;
    this.hideIcon = hideIcon;
    this.toggleButton.setOnClickListener(new PasswordToggleClickListener(this));
  }

  public void updateIcon() {
    // Shows hideIcon while the text is masked and showIcon while it is plain. The constructor does
    // not call this, so the caller sets the first icon.
    if (input.getTransformationMethod() instanceof PasswordTransformationMethod) {
      toggleButton.setImageResource(hideIcon);
    } else {
      toggleButton.setImageResource(showIcon);
    }
  }

  public void release() {

  }
}
