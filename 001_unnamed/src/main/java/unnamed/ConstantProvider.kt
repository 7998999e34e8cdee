/*
 * Value provider that ignores the context passed to resolve and always returns the value it was
 * built with; equality and hashing follow that value alone.
 */
package unnamed

// 始终返回构造时传入的值
class ConstantProvider(val source: ProvidedValue) : ValueProvider {

    override fun resolve(source: ProviderContext): Any = this.source

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstantProvider) return false
        return this.source == other.source
    }

    override fun hashCode(): Int = source.hashCode()

}
