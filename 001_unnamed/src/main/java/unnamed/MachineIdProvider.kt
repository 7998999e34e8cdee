package unnamed

/** The NAS's machine id of the current login (null when no one is logged in); [kind] as the task factory passes it. */
class MachineIdProvider(private val kind: Int) : () -> String? {
    override fun invoke(): String? = UserSession.loginInfo?.machineId
}
