/*
 * Paired Bluetooth devices, one serial link to a chosen device, and the phone's audio route for
 * voice guidance. The settings screen reads the paired list and the link state as flows.
 */
package app.renvatia.travel.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

import androidx.core.content.ContextCompat

import app.renvatia.travel.util.AppLog

import java.util.UUID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Only one connection attempt counts at a time. Each connect bumps attempt through disconnect and
 * keeps that number, and a finished attempt publishes its socket only if the number is still
 * current.
 */
class BluetoothManager(context: Context) {

    /**
     * This class sets only DISCONNECTED, CONNECTING and CONNECTED_OTHER; a successful link is
     * reported as CONNECTED_OTHER.
     */
    enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED_OTHER, CONNECTED_EXTENSION }

    enum class AudioRoute { AUTO, FORCE_BLUETOOTH_A2DP, FORCE_SPEAKER }

    private val appContext = context.applicationContext
    /**
     * This is null when the system returns no Bluetooth service or adapter, and
     * refreshPairedDevices then publishes an empty list.
     */
    private val adapter: BluetoothAdapter? =
        (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager)?.adapter
    private val audio = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private val _pairedDevices = MutableStateFlow<List<BluetoothDevice>>(emptyList())
    val pairedDevices: StateFlow<List<BluetoothDevice>> = _pairedDevices.asStateFlow()

    @Volatile private var socket: BluetoothSocket? = null
    /**
     * This counter is read and raised only under this object's lock, by connect, disconnect and
     * the connect thread.
     */
    private var attempt = 0

    /**
     * Before API 31 (Android 12), connecting needs no runtime permission. From then on,
     * BLUETOOTH_CONNECT must be granted.
     */
    private fun canConnect(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) ==
        PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    fun refreshPairedDevices() {
        val adapter = adapter
        // A null bonded set, or any exception thrown while reading it, gives an empty list.
        _pairedDevices.value = if (adapter == null || !canConnect()) emptyList()
        else runCatching { adapter.bondedDevices.orEmpty().toList() }.getOrDefault(emptyList())
    }

    /** Opens a serial (SPP) link to [device] on a background thread. */
    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice) {
        if (!canConnect()) { AppLog.w("Bluetooth", "BLUETOOTH_CONNECT not granted"); return }
        // disconnect raises attempt before it is read here, so an older connect thread that is
        // still running holds a stale number. For example, with attempt 3 in flight, a new connect
        // makes it 4. When thread 3's connect returns, it closes its socket and leaves the state
        // alone.
        disconnect()
        val mine = synchronized(this) { attempt }
        _connectionState.value = ConnectionState.CONNECTING
        // The blocking RFCOMM connect runs on its own thread, so connect returns at once while the
        // state shows CONNECTING.
        Thread({
            try {
                val s = device.createRfcommSocketToServiceRecord(SPP)
                s.connect()
                synchronized(this) {
                    if (mine != attempt) { runCatching { s.close() }; return@Thread }
                    socket = s
                    _connectionState.value = ConnectionState.CONNECTED_OTHER
                }
                AppLog.i("Bluetooth", "connected ${device.address}")
            } catch (e: Exception) {
                AppLog.w("Bluetooth", "connect ${device.address} failed: ${e.message}")
                // A failed attempt resets the state only if it is still current, so it cannot
                // overwrite a newer attempt's CONNECTING.
                synchronized(this) { if (mine == attempt) _connectionState.value = ConnectionState.DISCONNECTED }
            }
        }, "bt-connect").start()
    }

    @Synchronized
    fun disconnect() {
        attempt++
        socket?.let { runCatching { it.close() } }
        socket = null
        _connectionState.value = ConnectionState.DISCONNECTED
    }

    @Suppress("DEPRECATION")
    fun setAudioRoute(route: AudioRoute) {
        // The two forced routes both stop SCO and differ only in the speakerphone flag. AUTO only
        // turns the speakerphone off and leaves SCO as it is.
        when (route) {
            AudioRoute.FORCE_SPEAKER -> {
                audio.stopBluetoothSco(); audio.isBluetoothScoOn = false; audio.isSpeakerphoneOn = true
            }
            AudioRoute.FORCE_BLUETOOTH_A2DP -> {
                audio.stopBluetoothSco(); audio.isBluetoothScoOn = false; audio.isSpeakerphoneOn = false
            }
            AudioRoute.AUTO -> audio.isSpeakerphoneOn = false
        }
        AppLog.i("Bluetooth", "audio route $route")
    }

    /** Sends call and voice audio to [device] where the system lists it as a communication device. */
    fun setAudioDevice(device: BluetoothDevice) {
        // availableCommunicationDevices and setCommunicationDevice are used only from API 31, so
        // on earlier versions this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val target = audio.availableCommunicationDevices.firstOrNull {
            it.address == device.address && (it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
        }
        // ok is false both when no matching SCO or A2DP entry is listed and when the system
        // rejects the chosen device.
        val ok = target != null && audio.setCommunicationDevice(target)
        AppLog.i("Bluetooth", "audio device ${device.address} = $ok")
    }

    fun destroy() {
        disconnect()
        // The communication device is cleared only on API 31 and above, matching setAudioDevice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) audio.clearCommunicationDevice()
    }

    private companion object {
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
