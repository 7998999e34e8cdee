package unnamed

/* kotlinx's flow collector under the name its collectors use. */
typealias FlowCollector2<T> = kotlinx.coroutines.flow.FlowCollector<T>
