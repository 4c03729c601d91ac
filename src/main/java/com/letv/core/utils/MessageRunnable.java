package com.letv.core.utils;

import android.os.Bundle;

/**
 * Fixes the payload type of AbstractMessageRunnable to a Bundle, which is handed straight to the
 * superclass.
 */
public abstract class MessageRunnable extends AbstractMessageRunnable<Bundle> {

    public MessageRunnable(Bundle bundle) {
        super(bundle);
    }

}
