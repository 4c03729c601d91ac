/*
 * Checked exception for a full SD card. Each constructor forwards to BaseException, so only the
 * message-only form also sets the description that getDescription returns.
 */
package com.letv.core.error;

public class SdCardFullException extends BaseException {

    private static final long serialVersionUID = -2743718059057235893L;

    public SdCardFullException() {
        super();
    }

    public SdCardFullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SdCardFullException(String detailMessage) {
        super(detailMessage);
    }

    public SdCardFullException(Throwable throwable) {
        super(throwable);
    }

}
