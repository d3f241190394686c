// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Called when a confirm dialog is cancelled (cancel button, back key or a touch outside).
 */
public interface OnCancelListener {
    void onCancel();
}
