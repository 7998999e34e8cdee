/*
 * Holds the permission names that one request asks for.
 */
package unnamed

class PermissionRequest(val permissions: Array<String>)
