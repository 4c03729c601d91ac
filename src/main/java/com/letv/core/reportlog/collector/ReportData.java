/*
 * A string-to-string map of collected report fields that also carries a log type name, defaulting
 * to errorLog, and an optional prebuilt string payload for sending.
 */
package com.letv.core.reportlog.collector;

import java.util.HashMap;

/** 
 * 类的用途：存放要收集的错误参数的map
 */
public final class ReportData extends HashMap<String, String> {

    private static final long serialVersionUID = 4813885976930086141L;
    private String            logName          = "errorLog";
    /**
     * Stays null until setDataForSend is called.
     */
    private String stringData;

    public void setLogType(String logName) {
        this.logName = logName;
    }

    public String getLogType() {
        return logName;
    }

    public void setDataForSend(String stringData) {
        this.stringData = stringData;
    }

    public String getDataForSend() {
        return this.stringData;
    }
}
