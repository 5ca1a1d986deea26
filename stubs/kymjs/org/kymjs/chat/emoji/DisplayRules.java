/*
 * Stand-in for the KJFrame chat library (org.kymjs.chat), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.chat.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

public class DisplayRules {
    /**
     * Deletes what is before the cursor (or the selection) as the delete key of the soft keyboard
     * does: an emoji of two chars or more goes as one.
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
