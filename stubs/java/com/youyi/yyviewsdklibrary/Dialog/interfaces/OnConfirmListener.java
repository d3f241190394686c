// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Called when the sure button of a confirm dialog is pressed.
 */
public interface OnConfirmListener {
    void onConfirm();
}
