/*
 * Abstract base for dialog fragments; it adds no members to BaseSupportFragment.
 */
package com.quanovel.common;

import com.quanovel.library.BaseSupportFragment;

public abstract class BaseDialogFragment extends BaseSupportFragment {

}
