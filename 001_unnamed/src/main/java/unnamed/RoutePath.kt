package unnamed

/** The Flutter page paths go by these names too; [PageRoutes] holds them. */
typealias RoutePath = PageRoutes
typealias FlutterRoute = PageRoutes
