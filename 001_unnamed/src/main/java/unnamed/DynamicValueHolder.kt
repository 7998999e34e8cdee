/*
 * Wraps a ValueState as a ChangeKey. Holders compare and hash by their state, so two holders of
 * one state are equal.
 */
package unnamed

class DynamicValueHolder<T>(val state: ValueState<T>) : ChangeKey<T> {
  /**
   * Reads state.value on each call; stateMap is ignored.
   */
  override fun getValue(stateMap: PersistentStateMap): T = state.value

  override fun toString(): String = "DynamicValueHolder(state=${state})"

  override fun hashCode(): Int = state.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DynamicValueHolder<*>) return false
    return state == other.state
  }
}
