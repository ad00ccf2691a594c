/*
 * Appends timestamped debug lines to a log file in the app's external files directory. init must
 * run first to set the shared static file; until then, log does nothing. Each call opens the file
 * in append mode, writes one line and closes it, and any failure is only reported to logcat.
 */
package cn.belvinex.smartedge.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
  private static final String LOG_FILE = "notification_debug.log";
  /**
   * Shared by all callers; stays null until init succeeds.
   */
  private static File logFile;
  
  public static void init(Context context) {
    try {
      File dir = context.getExternalFilesDir(null);
      // Each init call points logging at this file again; calling it more than once does no harm.
      logFile = new File(dir, LOG_FILE);
      Log.e("SmartEdgeNotify", "日志文件初始化: " + logFile.getAbsolutePath());
    } catch (Exception e) {
      Log.e("SmartEdgeNotify", "初始化日志文件失败", e);
    }
  }
  
  public static void log(String message) {
    try {
      // Messages logged before init, or after init failed, are dropped silently.
      if (logFile != null) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // A new SimpleDateFormat is made per call, so no formatter instance is shared between
        // threads.
        String timestamp = sdf.format(new Date());
        String logMessage = timestamp + " " + message + "\n";
        // The true flag appends, so earlier lines are kept across calls and app runs.
        FileWriter fw = new FileWriter(logFile, true);
        fw.write(logMessage);
        fw.close();
      }
    } catch (Exception e) {
      Log.e("SmartEdgeNotify", "写入日志文件失败", e);
    }
  }
}
