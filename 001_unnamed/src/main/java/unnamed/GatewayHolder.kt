/*
 * Wraps one GatewayProvider in a read-only property and adds no behaviour.
 */
package unnamed

class GatewayHolder(val gatewayProvider: GatewayProvider) {
}
