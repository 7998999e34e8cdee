/*
 * Stores the first emitted value in resultRef, then throws w0 built from this collector, which
 * aborts the flow collection.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义收集器：收集第一个值后抛出异常终止流收集
 * 作用：只获取第一个值
 */
class FirstValueCollector(
    private val resultRef: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        resultRef.element = value
        throw w0(this)
    }
}
