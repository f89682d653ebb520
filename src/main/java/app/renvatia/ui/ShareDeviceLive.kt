/*
 * Creates a live share for a device by passing its id and duration to GpsWebApi.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.DeviceRegistry
import app.renvatia.net.GpsWebApi

private suspend fun shareDeviceLive(
    context: Context,
    device: DeviceRegistry.Device,
    duration: String
) = GpsWebApi.createShare(context, device.id, duration)
