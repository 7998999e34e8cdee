/*
 * Keeps running success, failure, discard and expiry counts, plus content-length and cost totals,
 * for one baseType/subType pair, and creates one ox reporter per instance. Callers update the
 * counters directly, and toString prints every field on one line.
 */
package com.tencent.bugly.proguard

public class StatisticsEvent(internal val baseType: String, internal val subType: String) {
    /**
     * Counters and sums are Int values that start at zero.
     */
    internal var discardCount = 0

    internal var failContentLengthSum = 0

    internal var failCostSum = 0

    internal var failCount = 0

    private val eventCode = "RMRecordReport"

    internal var expiredCount = 0

    internal val reporter: ox

    internal var succContentLengthSum = 0

    internal var succCostSum = 0

    internal var succCount = 0

    /**
     * The reporter is built from the same literal text as eventCode, not from that field.
     */
    init {
        this.reporter = ox("RMRecordReport")
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("StatisticsEvent(")
        stringBuilder.append("baseType='").append(this.baseType)
        stringBuilder.append("', subType='").append(this.subType)
        stringBuilder.append("', eventCode='").append(this.eventCode)
        stringBuilder.append("', discardCount=").append(this.discardCount)
        stringBuilder.append(", failCount=").append(this.failCount)
        stringBuilder.append(", succCount=").append(this.succCount)
        stringBuilder.append(", succContentLengthSum=").append(this.succContentLengthSum)
        stringBuilder.append(", failContentLengthSum=").append(this.failContentLengthSum)
        stringBuilder.append(", succCostSum=").append(this.succCostSum)
        stringBuilder.append(", failCostSum=").append(this.failCostSum)
        stringBuilder.append(", expiredCount=").append(this.expiredCount)
        // The output ends with ", )" after expiredCount.
        stringBuilder.append(", )")
        return stringBuilder.toString()
    }
}
