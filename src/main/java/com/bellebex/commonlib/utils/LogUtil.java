/*
 * Filters log messages and forwards them to Android's Log under the fixed tag "Game", formatted as
 * "tag | msg". `logInternal` is the single gate: it drops a message when logging is disabled or
 * `level.isAllowed(currentLevel)` is false, then chooses the Log priority from the level. Settings
 * are static, shared process-wide, and default to enabled at TRACE. The print overloads without a
 * level log at WARN, and `printExceptionInfo` renders a stack trace into a string and logs it
 * through `error`.
 */
package com.bellebex.commonlib.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utilities for logs.
 * Usage: LogUtil.print(TAG, "message");
 */
public class LogUtil {

    /**
     * The current log level configuration.
     */
    private static LogLevel currentLevel = LogLevel.TRACE;

    /**
     * Whether the log is enabled.
     */
    private static boolean enabled = true;

    public static void setCurrentLevel(LogLevel level) {
        currentLevel = level;
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }

    public static void trace(String tag, String msg) {
        logInternal(LogLevel.TRACE, tag, msg);
    }

    /**
     * Logs at WARN, so `print("Net", "ok")` becomes `Log.w("Game", "Net | ok")` when allowed.
     */
    public static void print(String tag, String msg) {
        logInternal(LogLevel.WARN, tag, msg);
    }

    public static void print(LogLevel level, String tag, String msg) {
        logInternal(level, tag, msg);
    }

    /**
     * With the empty tag, the message is written as " | msg".
     */
    public static void print(String msg) {
        logInternal(LogLevel.WARN, "", msg);
    }

    private static void logInternal(LogLevel level, String tag, String msg) {
        if (!enabled || !level.isAllowed(currentLevel)) {
            return;
        }
        // WARN and SAFETY share `Log.w`; a level matching no case is dropped silently.
        switch (level) {
            case TRACE:
                Log.v("Game", tag + " | " + msg);
                break;
            case DEBUG:
                Log.d("Game", tag + " | " + msg);
                break;
            case INFO:
                Log.i("Game", tag + " | " + msg);
                break;
            case WARN:
            case SAFETY:
                Log.w("Game", tag + " | " + msg);
                break;
            case ERROR:
                Log.e("Game", tag + " | " + msg);
                break;
        }
    }

    public static void printExceptionInfo(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The stack trace is written into the StringWriter, and `flush` makes sure it is complete
        // before it is read.
        e.printStackTrace(pw);
        pw.flush();
        error("Exception", sw.toString());
    }

    public static void printExceptionInfo(String prefix, String message, Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        // The caller's message comes first, then a newline and the full trace.
        error(prefix, message + "\n" + sw);
    }

    /**
     * Java picks the Exception overloads for Exception arguments; this Throwable overload handles
     * Errors and other Throwables.
     */
    public static void printExceptionInfo(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        error("Exception", sw.toString());
    }

    public static void printExceptionInfo(String prefix, String message, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        error(prefix, message + "\n" + sw);
    }

    public static void error(String tag, String msg) {
        logInternal(LogLevel.ERROR, tag, msg);
    }
}
