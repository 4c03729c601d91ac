package com.letv.core.log.critical;

import com.letv.core.log.Logger;

/**
 * 关键路径日志，以路径的code为TAG
 */
public class CriticalPathLogUtil {
    public static void log(BaseCriticalPathInterface path, String msg) {
        // Logs at info level with the path's code as TAG; path must not be null.
        Logger.i(path.getCode(), msg);
    }
}
