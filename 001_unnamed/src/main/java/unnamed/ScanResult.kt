/*
 * Runs this FilterSet's scanProvider with a ScanCallback built on it and the argument 1.
 */
package unnamed

import java.io.Serializable

suspend fun FilterSet.scanResult(): Serializable {
    return scanProvider.scan(ScanCallback(this, 1))
}
