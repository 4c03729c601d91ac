/*
 * Checked exception for an SD card that cannot be used. Its constructors pass straight to
 * BaseException, where only the message-only one fills the description.
 */
package com.letv.core.error;

public class SdCardNotAvailableException extends BaseException {

    private static final long serialVersionUID = -2743718059057235893L;

    public SdCardNotAvailableException() {
        super();
    }

    public SdCardNotAvailableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SdCardNotAvailableException(String detailMessage) {
        super(detailMessage);
    }

    public SdCardNotAvailableException(Throwable throwable) {
        super(throwable);
    }

}
