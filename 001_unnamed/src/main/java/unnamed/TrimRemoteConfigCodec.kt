package unnamed

import io.flutter.plugin.common.StandardMessageCodec

/** The codec of the remote configuration channels: their values are the standard ones (maps, strings, numbers). */
class TrimRemoteConfigCodec : StandardMessageCodec()
