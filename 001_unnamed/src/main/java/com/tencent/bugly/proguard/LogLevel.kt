/*
 * Orders log levels by value, from OFF (0) up to VERBOS (5).
 */
package com.tencent.bugly.proguard

/** 日志等级 */
enum class LogLevel(val value: Int) {
    OFF(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOS(5);
    companion object {
        @JvmStatic
        val levels = values()
    }
}
