/*
 * Declares a single-method callback that receives one boolean, enable_parent.
 */
package com.sothree.slidinguppanel;

public interface OnBackButtonClickListener {

    void OnBackClick(boolean enable_parent);
}
