package unnamed

/**
 * Every field defaults to null, so any subset can be supplied when constructing.
 */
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
)
