/*
 * Checked exception whose printStackTrace writes its message through LetvHttpLog.Err instead of
 * printing a stack trace.
 */
package com.letv.coresdk.http.exception;

import com.letv.coresdk.http.LetvHttpLog;

public class DataIsNullException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String logmsg;
	
	public DataIsNullException(String msg) {
		// The message goes only to logmsg, so getMessage returns null.
		super();
		logmsg = msg;
	}
	
	@Override
    public void printStackTrace() {
		LetvHttpLog.Err(logmsg);
	}
}
