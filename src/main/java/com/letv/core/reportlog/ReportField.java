package com.letv.core.reportlog;

/** 
 * 类的用途：要收集的字段的枚举类
 */
public enum ReportField {
        /** 
        * APP版本信息
        */
        APP_VERSION_CODE, 
        /** 
        * APP版本信息
        */
        APP_VERSION_NAME, 
        /** 
        * 获取android版本
        */
        ANDROID_VERSION, 
        /** 
        * 获取包名
        */
        APP_PACKAGE_NAME, 
        /** 
        * mac
        */
        MAC,
        /** 
        * 设备信息
        */
        DEVICES_MODEL, 
        /** 
        * IP
        */
        IP,
        /** 
        * 发送此条日志的日期
        */
        REPORT_DATE, 
}
