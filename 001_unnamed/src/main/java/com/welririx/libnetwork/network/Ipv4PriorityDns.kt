/*
 * Resolves a host for OkHttp, then moves the first address that answers a reachability probe to
 * the front of the list. Results are kept per host in a cache shared by all instances for 30
 * seconds from the start of the lookup. Any resolution or probe failure surfaces as
 * UnknownHostException.
 */
package com.welririx.libnetwork.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class Ipv4PriorityDns : Dns {

    private val TAG = "Ipv4PriorityDns"

    companion object {
        private const val CACHE_TTL = 30000
        /**
         * Maps each host name to its ordered addresses and the time its lookup began.
         */
        private val cache = ConcurrentHashMap<String, Pair<List<InetAddress>, Long>>()

        /** Forgets every host: which address answers first depends on the network the device is on. */
        fun clearCache() = cache.clear()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val now = System.currentTimeMillis()
        // A stored entry is a hit while younger than CACHE_TTL. For example, an entry stored at
        // 1000 is a hit when read at 30999 and is re-resolved at 31000.
        cache[hostname]?.let { (addresses, timestamp) ->
            if (now - timestamp < CACHE_TTL) {
                return addresses
            }
        }

        return try {
            val allAddresses = InetAddress.getAllByName(hostname).toList()

            val fastestIpv4 = ConcurrentLinkedQueue<InetAddress>()

            // Probe all addresses in parallel; stop as soon as one of them answers.
            runBlocking {
                val scope = CoroutineScope(Dispatchers.IO)
                val pingJobs = allAddresses.map { address ->
                    scope.async {
                        // Each probe waits up to 5000 ms, and addresses join the queue in the
                        // order they answer.
                        val reachable = address.isReachable(5000)
                        if (reachable) {
                            fastestIpv4.offer(address)
                        }
                    }
                }

                // Polls every 50 ms and stops when all probes have finished or once any address
                // has answered, cancelling the remaining probes.
                scope.async {
                    while (pingJobs.isNotEmpty()) {
                        if (pingJobs.none { it.isActive }) break

                        if (fastestIpv4.isNotEmpty()) {
                            pingJobs.forEach { it.cancel() }
                            break
                        }

                        delay(50)
                    }
                }.join()
            }

            val fastestAddress = fastestIpv4.poll()

            val finalAddresses = if (fastestAddress != null) {
                // For example, [A, B, C] with B answering first becomes [B, A, C].
                listOf(fastestAddress) + allAddresses.filter { it != fastestAddress }
            } else {
                allAddresses
            }

            cache[hostname] = Pair(finalAddresses, now)
            finalAddresses
        } catch (e: Throwable) {
            // Keeps the original failure as the cause, since Dns callers expect
            // UnknownHostException.
            throw UnknownHostException("Broken system behavior").apply { initCause(e) }
        }
    }
}
