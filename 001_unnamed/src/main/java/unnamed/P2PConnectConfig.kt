/*
 * Holds the settings for a P2P connection as nullable fields and converts them to and from a
 * positional list for message encoding. toList and fromList must use the same twelve-slot order.
 * protocolVersion is sent as its raw int, and the numeric slots are read as Number, so either Int
 * or Long decodes.
 */
package unnamed

data class P2PConnectConfig(
  val protocolVersion: ProtocolVersion? = null,
  val token: String? = null,

  val serverIp: String? = null,
  val port: Long? = null,
  val runId: String? = null,

  val logLevel: String? = null,

  val stunnelServer: String? = null,
  val stunUserName: String? = null,
  val transportProtocol: String? = null,

  val visitServerId: String? = null,

  val visitorName: String? = null,
  val visitSecretKey: String? = null,
) {
  /**
   * protocolVersion is sent as its raw value and comes back through ProtocolVersion.ofRaw.
   */
  fun toList(): List<Any?> = listOf(protocolVersion?.raw, token, serverIp, port, runId, logLevel, stunnelServer,
    stunUserName, transportProtocol, visitServerId, visitorName, visitSecretKey)

  /**
   * fromList needs at least twelve entries. A shorter list throws IndexOutOfBoundsException, and a
   * slot of the wrong type throws ClassCastException.
   */
  companion object {
    /** Fields by position, in the order of toList. */
    fun fromList(list: List<Any?>): P2PConnectConfig = P2PConnectConfig(
      (list[0] as Number?)?.let { ProtocolVersion.ofRaw(it.toInt()) }, list[1] as String?, list[2] as String?,
      (list[3] as Number?)?.toLong(), list[4] as String?, list[5] as String?, list[6] as String?, list[7] as String?,
      list[8] as String?, list[9] as String?, list[10] as String?, list[11] as String?,
    )
  }
}
