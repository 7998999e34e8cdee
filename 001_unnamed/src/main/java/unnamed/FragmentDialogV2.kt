package unnamed

/** The dialog that shows a Flutter page over a native one, under the name its listeners and RouteManager use. */
typealias FragmentDialogV2 = FlutterPageHost
