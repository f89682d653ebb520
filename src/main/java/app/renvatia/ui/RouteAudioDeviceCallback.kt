/*
 * Keeps audio routing in step with device changes for the call whose id it holds, doing nothing
 * once current(id) is false.
 */
package app.renvatia.ui

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.renvatia.ui.CallManager._state
import app.renvatia.ui.CallManager.current
import app.renvatia.ui.CallManager.hasHeadset
import app.renvatia.ui.CallManager.setSpeaker

/** A connected headset turns the speaker off; removing a device restores the chosen speaker state. */
internal class RouteAudioDeviceCallback(private val id: String) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
        if (current(id) && hasHeadset()) setSpeaker(false)
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
        // Any removal reapplies the speaker flag from the shared state, even if the removed device
        // was not a headset.
        if (current(id)) setSpeaker(_state.value.speaker)
    }
}
