package unnamed

/** The answer of a remote configuration request: its entries and the "__set__"/"__hash__" markers. */
interface ConfigResponseListener {
    fun onResponse(dict: Map<String, Any?>)
}
