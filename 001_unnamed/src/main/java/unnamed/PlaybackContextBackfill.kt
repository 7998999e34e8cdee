/*
 * Keeps one volatile cached playback context and replaces it with a filled-in copy rather than
 * mutating it, so readers see either the old context or the new one whole.
 */
package unnamed

import com.welririx.trimphotolib.bean.LoginInfo

/**
 * 播放链路上下文账号信息回填工具
 *
 * 当已缓存上下文中的 machineId/uid 为 null 且账号信息已就绪时，将其回填到缓存。
 */
object PlaybackContextBackfill {

    /** 已缓存的播放链路上下文 */
    @JvmField
    @Volatile
    var cachedContext: Context? = null

    /**
     * 播放链路上下文（machineId/uid/baseUrl/connectType）
     */
    data class Context(
        val machineId: String?,
        val uid: String?,
        val baseUrl: String?,
        val connectType: ConnectType
    )

    /**
     * 将账号就绪后的 machineId/uid 回填到已缓存的上下文
     *
     * @param reason 回填原因描述，仅用于日志
     */
    @JvmStatic
    fun backfill(reason: String) {
        /**
         * Nothing happens until both a cached context and login info exist, so a call before login
         * leaves the nulls for a later call.
         */
        val ctx = cachedContext ?: return
        val loginInfo: LoginInfo = UserSession.loginInfo ?: return
        /**
         * A field is filled only while it is still null and the login value is not blank, so a
         * value already present is never overwritten.
         */
        val needBackfillMachineId = ctx.machineId == null && !loginInfo.machineId.isBlank()
        val needBackfillUid = ctx.uid == null && !loginInfo.uid.isBlank()
        if (!needBackfillMachineId && !needBackfillUid) return

        val newMachineId = if (needBackfillMachineId) loginInfo.machineId else ctx.machineId
        val newUid = if (needBackfillUid) loginInfo.uid else ctx.uid
        /**
         * For example, with cached machineId null, uid "u1" and login machineId "m1", only
         * machineId changes and the log shows machineIdBackfilled=true uidBackfilled=false.
         */
        cachedContext = ctx.copy(
            machineId = newMachineId,
            uid = newUid
        )
        TrimLogger.getInstance().info(
            "VideoQualityMonitor",
            "[VideoQualityMonitor] 播放链路上下文账号信息回填 reason=$reason " +
                    "machineIdBackfilled=$needBackfillMachineId uidBackfilled=$needBackfillUid " +
                    "machineId=$newMachineId uid=$newUid"
        )
    }
}
