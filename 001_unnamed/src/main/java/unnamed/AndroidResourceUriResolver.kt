/*
 * Rewrites an android.resource URI of the type/name form into the numeric-id form by looking the
 * name up in that package's resources; other schemes and other path shapes give null.
 */
package unnamed

import android.net.Uri

class AndroidResourceUriResolver : UriResolver {
    override fun resolve(uri: Any, options: RequestOptions): Uri? {
        // The cast throws ClassCastException when uri is not a Uri.
        if ((uri as Uri).scheme == "android.resource") {
            // android.resource://package_name/resource_id
            // android.resource://package_name/resource_type/resource_name
            val authority = uri.authority
            // Only two segments pass, e.g. /drawable/icon, so the one-segment id form returns
            // null.
            if (authority == null || authority.isBlank() || uri.pathSegments.size != 2) {
                return null
            }
            val packageName = uri.authority ?: ""
            // Throws NameNotFoundException when no package has that name.
            val res = options.context.packageManager.getResourcesForApplication(packageName)
            val pathSegments = uri.pathSegments
            // Segment 1 is the name and segment 0 the type; zero means no such resource, which is
            // thrown rather than returned as null.
            val id = res.getIdentifier(pathSegments[1], pathSegments[0], packageName)
            if (id == 0) {
                throw IllegalStateException(
                    uri.buildErrorMessage(
                        "Invalid android.resource URI: "
                    )
                )
            }
            return Uri.parse("android.resource://${packageName}/$id")
        } else {
            return null
        }
    }
}
