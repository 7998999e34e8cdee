/*
 * Carries the nine optional connection settings across the platform channel as a positional list.
 * toList writes the fields in declaration order and fromList reads them back by the same indices,
 * so the codec can round-trip the class.
 */
package com.lorviro.app.pigeon

import kotlin.collections.List

/**
 * Pigeon generated data class
 * P2P连接配置
 */
data class P2PConnectConfig (
  val token: String? = null,
  val serverIp: String? = null,
  val port: Long? = null,
  val runId: String? = null,
  val logLevel: String? = null,
  val stunnelServer: String? = null,
  val visitServerId: String? = null,
  val visitorName: String? = null,
  val visitSecretKey: String? = null
)
{
  companion object {
    fun fromList(__pigeon_list: List<Any?>): P2PConnectConfig {
      val token = __pigeon_list[0] as String?
      val serverIp = __pigeon_list[1] as String?
      val port = __pigeon_list[2].let { if (it is Int) it.toLong() else it as Long? }
      val runId = __pigeon_list[3] as String?
      val logLevel = __pigeon_list[4] as String?
      val stunnelServer = __pigeon_list[5] as String?
      val visitServerId = __pigeon_list[6] as String?
      val visitorName = __pigeon_list[7] as String?
      val visitSecretKey = __pigeon_list[8] as String?
      return P2PConnectConfig(token, serverIp, port, runId, logLevel, stunnelServer, visitServerId, visitorName, visitSecretKey)
    }
  }
  /**
   * This order must match the indices in fromList, so a new field has to be appended in both
   * places.
   */
  fun toList(): List<Any?> {
    return listOf(
      token,
      serverIp,
      port,
      runId,
      logLevel,
      stunnelServer,
      visitServerId,
      visitorName,
      visitSecretKey,
    )
  }
}
