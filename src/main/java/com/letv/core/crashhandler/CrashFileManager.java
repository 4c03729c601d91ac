/*
 * Builds a plain-text crash report from a throwable plus app and device details, and writes it to
 * a timestamped file in the crash-log directory while keeping the file count there bounded.
 * getAllAppInfo calls getExceptionInfo for the stack-trace text, then appends one
 * key-SEPARATOR-value line per field. saveCrashLogToFile takes that text, deletes the oldest files
 * by last-modified time, and writes the new report. All members are static and share only
 * constants.
 */
package com.letv.core.crashhandler;

import android.content.Context;

import com.letv.core.config.LeTVConfig;
import com.letv.core.log.Logger;
import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.FileUtils;
import com.letv.core.utils.SystemUtil;
import com.letv.core.utils.TimeUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

public class CrashFileManager {
    private static final Logger sLogger = new Logger(CrashFileManager.class.getSimpleName());

    private static final String DEFAULT_USERNAME = "no_username";
    /**
     * Declared final and null, so the Username line always carries DEFAULT_USERNAME.
     */
    private static final String mUserName = null;

    public static String getAllAppInfo(Throwable ex, Context context) {
        StringBuffer appinfo = new StringBuffer();
        // The exception entry comes first and spans many lines, because the stack trace text
        // contains its own line breaks.
        String expstr = "Crash_Exception_Info" + SEPARATOR + getExceptionInfo(ex);
        String username = mUserName == null ? DEFAULT_USERNAME : mUserName;
        appinfo.append(expstr + "\n");
        appinfo.append("Username" + SEPARATOR + username + "\n");
        appinfo.append("Mac" + SEPARATOR + SystemUtil.getMacAddress() + "\n");
        appinfo.append("AppPackageName" + SEPARATOR + SystemUtil.getPackageName(context) + "\n");
        appinfo.append("AppVersionName" + SEPARATOR + SystemUtil.getVersionName(context) + "\n");
        appinfo.append("AppVersionCode" + SEPARATOR + SystemUtil.getVersionCode(context) + "\n");
        // If no local address is found, the literal ip_null is written instead.
        appinfo.append("Ip" + SEPARATOR + (SystemUtil.getLocalIpAddress() != null ? SystemUtil.getLocalIpAddress() : "ip_null") + "\n");
        appinfo.append("MType" + SEPARATOR + DevicesUtils.getTerminalSeries() + "\n");
        appinfo.append("AndroidVersion" + SEPARATOR + SystemUtil.getOSVersion() + "\n");
        appinfo.append("Crash_time" + SEPARATOR + TimeUtils.timeToStr(TimeUtils.longToTime(System.currentTimeMillis())) + "\n");
        return appinfo.toString();
    }

    public static String getExceptionInfo(Throwable uncaughtEx) {
        // A null throwable yields the fixed text no error, so the report is still built.
        if (uncaughtEx == null) {
            return "no error";
        }
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        uncaughtEx.printStackTrace(printWriter);
        Throwable cause = uncaughtEx.getCause();
        // After the top-level trace, the full trace of every cause down the chain is printed into
        // the same writer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter, so toString sees the whole text.
        printWriter.close();
        return info.toString();
    }

    private static final String CRASH_REPORTER_EXTENSION = ".txt";
    /**
     * Upper bound on report files kept in the directory, the new one included.
     */
    private static int FILE_COUNT = 10;
    private static String FILE_PREFIX = "CrashLog_";
    private static final String SEPARATOR = " @@@ ";

    public static boolean saveCrashLogToFile(String crashLog, Context context) {
        sLogger.d("saveCrashLogToFile");
        long timestamp = System.currentTimeMillis();
        // The name comes from the millisecond clock, as in CrashLog_<millis>.txt, so two saves in
        // the same millisecond target one file.
        String fileName = FILE_PREFIX + timestamp + CRASH_REPORTER_EXTENSION;
        fileName.replace(' ', '_');

        String fileDir = LeTVConfig.getCrashLogPath();
        // The directory and the name are joined without a separator, so getCrashLogPath must end
        // with one.
        String filePath = fileDir + fileName;
        sLogger.d("fileDir = " + fileDir);

        File dir = new File(fileDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        BufferedWriter output = null;
        boolean ret = true;
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Example: with 12 files, num is 2 and the loop deletes indices 0 to 2, leaving 9, so
            // the new file makes 10.
            if (files.length >= FILE_COUNT) {
                // 删除最旧的日志，为新日志留出位置
                Arrays.sort(files, new ComparatorByLastModified());
                int num = files.length - FILE_COUNT;
                for (int i = 0; i <= num; i++) {
                    try {
                        // A failed delete is only printed, and the loop goes on with the next
                        // file.
                        FileUtils.forceDelete(files[i]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            sLogger.d("filePath = " + filePath);
            File crashLogFile = new File(filePath);

            try {
                crashLogFile.createNewFile();
                // Opening with append set to false truncates any existing file of the same name
                // before writing.
                output = new BufferedWriter(new FileWriter(crashLogFile, false));

                output.write(crashLog);
                output.flush();
                output.close();
            } catch (IOException e) {
                ret = true;
                if (output != null) {
                    try {
                        output.close();
                    }
                    catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {
            ret = true;
            sLogger.i("dir path error = " + filePath);
        }
        return ret;
    }

    /**
     * Orders files oldest first by lastModified, so a later time sorts after an earlier one.
     */
    static class ComparatorByLastModified implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
