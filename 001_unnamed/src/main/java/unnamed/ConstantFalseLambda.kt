package unnamed

/** 始终返回 false 的无参函数。 */
object ConstantFalseLambda : () -> Boolean {
    /**
     * It has no state or input, so one shared instance serves every caller.
     */
    override fun invoke(): Boolean = false
}
