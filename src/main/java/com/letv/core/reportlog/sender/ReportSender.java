/*
 * Declares the single upload call that takes one collected report.
 */
package com.letv.core.reportlog.sender;

import com.letv.core.reportlog.collector.ReportData;

/** 
 * 类的用途：错误日志上传的接口
 */
public interface ReportSender {
    void send(ReportData data);
}
