/*
 * The first line that passes accepts decides, for the printer's whole life, whether any later line
 * is dispatched; forwarding to the delegate does not depend on it.
 */
package com.tencent.bugly.proguard

import android.util.Printer

/**
 * Looper 的消息日志 Printer: 先转发给原有的 Printer, 再把消息开始 (">>") 与结束 ("<<") 交给 [LooperDispatch]
 */
class LooperPrinter(internal val delegate: Printer?, private val dispatch: LooperDispatch) :
        Printer {

    private var isValid = false
    private var checked = false

    interface LooperDispatch {

        fun accepts(printer: Printer): Boolean

        fun dispatchMessage(isBegin: Boolean, log: String)
    }

    override fun println(x: String) {
        val delegate = delegate

        // Skipping any other LooperPrinter keeps one line from reaching a second dispatcher
        // through the chain.
        if (delegate != null && delegate !== this && delegate !is LooperPrinter) {
            delegate.println(x)
        }

        if (!dispatch.accepts(this)) {
            return
        }

        // 只检查第一条日志的格式, 不符合时之后不再分发
        if (!checked) {
            isValid =  x.startsWith(">>") || x.startsWith("<<")
            checked = true
            if (!isValid && Logger2.debugEnabled) {
                Logger2.logger.d("RMonitor_looper_Printer [println] Printer is inValid! x: $x")
            }
        }
        if (isValid) {
            // Lines starting with "<<" dispatch with isBegin false.
            dispatch.dispatchMessage(x.startsWith(">>"), x)
        }
    }

    companion object
}
