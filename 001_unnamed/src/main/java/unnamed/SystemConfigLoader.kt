/*
 * Fetches the system config list from the API, suspending until it returns.
 */
package unnamed

suspend fun loadSystemConfig(): List<IpAddressInfo> {
    return SystemInfoHelper.api.getSysConfigList()
}
