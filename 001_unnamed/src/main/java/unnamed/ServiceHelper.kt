package unnamed

/** The observer service's view of the network: the type that NetworkStateMonitor's connect listeners hand in. */
typealias ServiceHelper = NetworkStateMonitor.ConnectType
