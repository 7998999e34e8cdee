package unnamed

/** The render mode of a Flutter route: the same modes as EngineBindingMode, under the name the router classes use. */
typealias FlutterRenderMode = EngineBindingMode
