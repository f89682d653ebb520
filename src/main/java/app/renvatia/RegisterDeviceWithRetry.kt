/*
 * Tries device registration up to three times, waiting 5, 10, then 15 seconds after each failure.
 */
package app.renvatia

import app.renvatia.net.DeviceRegistry

import kotlinx.coroutines.delay

internal suspend fun RenvaTiaActivity.registerDeviceWithRetry() {
    for (attempt in 0..<3) {
        if (DeviceRegistry.register(this).isSuccess) return
        delay((attempt + 1) * 5_000L)
    }
}
