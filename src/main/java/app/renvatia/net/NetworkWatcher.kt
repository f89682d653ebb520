/*
 * Turns ConnectivityManager callbacks into two notifications. onAvailable runs with the context
 * when a validated internet network appears, and onChanged, if given, runs when the default
 * network switches or is lost. Delivery starts with register and stops with unregister, and the
 * default-network callback is involved only when onChanged is not null.
 */
package app.renvatia.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Watches connectivity: reports networks that become available and, when [onChanged] is given,
 * changes of the default network.
 */
class NetworkWatcher(
    private val ctx: Context,
    private val onAvailable: (Context) -> Unit,
    private val onChanged: (() -> Unit)? = null,
) {

    /**
     * This is the last default network seen; it is Volatile because ConnectivityManager callback
     * threads write it.
     */
    @Volatile private var current: Network? = null
    private val cm: ConnectivityManager = ctx.getSystemService(ConnectivityManager::class.java)!!

    private val defaultCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Only a switch from one default network to another counts as a change; the first
            // network seen does not.
            val previous = current
            current = network
            if (previous != null && previous != network) onChanged?.invoke()
        }

        override fun onLost(network: Network) {
            // The loss of a network that is not the recorded default is ignored.
            if (current == network) {
                current = null
                onChanged?.invoke()
            }
        }
    }

    /** Fires when any validated internet-capable network becomes available. */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The qualifier selects the constructor's lambda; an unqualified onAvailable here
            // would resolve to this override itself.
            this@NetworkWatcher.onAvailable(ctx)
        }
    }

    /**
     * Registers the callbacks; registration failures are ignored.
     */
    fun register() {
        // Only networks that have both the internet capability and validation trigger onAvailable.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        try {
            cm.registerNetworkCallback(request, callback)
        } catch (_: Throwable) {
            // Registration failures are ignored.
        }
        if (onChanged != null) {
            try {
                cm.registerDefaultNetworkCallback(defaultCallback)
            } catch (_: Throwable) {
            }
        }
    }

    /** Unregisters the callbacks; failures are ignored. */
    fun unregister() {
        try {
            cm.unregisterNetworkCallback(callback)
        } catch (_: Throwable) {}
        if (onChanged != null) {
            try {
                cm.unregisterNetworkCallback(defaultCallback)
            } catch (_: Throwable) {}
        }
    }
}
