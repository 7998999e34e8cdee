package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

open class BaseDataViewModel : ApiHolderViewModel() {
    val events = MutableSharedFlow<Any?>()
    var dirty = false
    /**
     * NONE gives unsynchronized initialisation, so concurrent first access may build more than one
     * DefData.
     */
    @get:JvmName("defDataHolder")
    val defData by lazy(LazyThreadSafetyMode.NONE) { DefData() }

    /** The pages' names for [defData] and [dirty]. */
    fun getDefData(): DefData = defData
    val isDirty: Boolean get() = dirty
    inner class DefData {
        val primary = MutableSharedFlow<Any?>()
        val secondary = MutableSharedFlow<Any?>()
        val tertiary = MutableSharedFlow<Any?>()
        val quaternary = MutableSharedFlow<Any?>()
    }
   open suspend fun withDispatcher(): Any? = TaskRunner.execute { defData }
}
