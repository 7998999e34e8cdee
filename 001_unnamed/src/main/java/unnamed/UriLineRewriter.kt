/*
 * Rewrites a matched tag's URI attribute to a proxy URL built from the resolved address, its proxy
 * path and a key-value pair, and keeps the original match when resolution fails.
 */
package unnamed

import java.net.URI

private class UriLineRewriter(
    private val owner: HlsUtils,
    private val baseUri: URI,
    private val resolver: ProxyUrlFactory,
    private val keyName: String,
    private val value: String,
) : Function1<TagSource, String> {
    override fun invoke(match: TagSource): String {
        val source = match.tags[1] as String
        val resolved = owner.resolveUrl(baseUri, source)
        if (resolved == null) return match.value
        val invoke = resolver.invoke(resolved, owner.getProxyPath(resolved), keyName, value)
        return "URI=\"$invoke\""
    }
}
