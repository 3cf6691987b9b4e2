/*
 * Hears the friend selector: selection and its cancelling in multi mode, and plain taps in single
 * mode.
 */
package com.galvanix.webrtc.listener;

import com.galvanix.webrtc.entity.Friend;

public interface OnContactHandleListener {

    /**
     * Returns false to refuse the selection.
     */
    boolean onContactSelected(Friend friend);

    void onContactCanceled(Friend friend);

    void onContactClicked(Friend friend);
}
