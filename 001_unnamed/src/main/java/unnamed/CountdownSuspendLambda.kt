/*
 * Emits 5, 4, 3, 2 and 1 into the collector, suspending one second after every value, the last
 * included.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 倒计时函数，每秒发出一个数字从5倒数到1
 */
suspend fun FlowCollector<Int>.countdown() {
    for (i in 5 downTo 1) {
        emit(i)             // 发出下一个值
        delay(1000)    // 延迟1秒
    }
}
