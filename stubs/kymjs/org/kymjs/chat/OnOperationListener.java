/*
 * Stand-in for the KJFrame chat library (org.kymjs.chat), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.chat;

import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;

/**
 * What a chat input bar reports: a message to send, a face or emoji picked, the delete key, a
 * function button.
 */
public interface OnOperationListener {
    void send(String content);

    void selectedFace(Faceicon content);

    void selectedEmoji(Emojicon content);

    void selectedBackSpace(Emojicon back);

    void selectedFunction(int index);
}
