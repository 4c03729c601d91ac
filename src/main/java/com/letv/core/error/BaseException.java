/*
 * Base checked exception that carries an optional description next to the usual message and cause.
 */
package com.letv.core.error;

public class BaseException extends Exception {

    private static final long serialVersionUID = -5514287093051368522L;

    /**
     * Set only by the single-string constructor or by setDescription. The no-arg, cause-only and
     * message-plus-cause constructors leave it null.
     */
    String description = null;

    public BaseException() {
        super();
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
        description = detailMessage;
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

}
