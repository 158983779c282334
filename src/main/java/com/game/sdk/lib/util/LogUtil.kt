/*
 * Writes SDK messages and exception stack traces to Android's verbose log under one fixed tag,
 * appending the calling thread to each message.
 */
package com.game.sdk.lib.util

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

object LogUtil {

    @JvmStatic
    fun print(logText: String) {
        Log.v("bc-sdk", "$logText thread--->${Thread.currentThread()}")
    }

    @JvmStatic
    fun print(tag: String, logText: String) {
        // The tag argument only prefixes the text; Log still receives the fixed tag.
        Log.v("bc-sdk", "$tag  $logText thread--->${Thread.currentThread()}")
    }

    @JvmStatic
    fun printExceptionInfo(e: Exception) {
        val stringWriter = StringWriter()
        // The trace text then passes through print, which adds the thread suffix.
        e.printStackTrace(PrintWriter(stringWriter))
        val excText = stringWriter.toString()
        print(excText)
    }

    @JvmStatic
    fun printExceptionInfo(t: Throwable) {
        val stringWriter = StringWriter()
        t.printStackTrace(PrintWriter(stringWriter))
        val excText = stringWriter.toString()
        print(excText)
    }

}
