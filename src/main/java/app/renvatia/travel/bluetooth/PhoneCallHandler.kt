/*
 * Tracks the device's call state and mirrors it into the shared PhoneLinkState call record. After
 * checking READ_PHONE_STATE, start() registers two sources at once: a phone-state broadcast
 * receiver and, depending on API level, either a TelephonyCallback or a PhoneStateListener. Both
 * sources feed equivalent handlers. A ringing state creates a new record, an off-hook state marks
 * the current record active, and an idle state clears it. stop() releases whatever start()
 * registered.
 */
package app.renvatia.travel.bluetooth

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import app.renvatia.travel.phonelink.PhoneLinkState
import app.renvatia.travel.util.AppLog

/**
 * Detects incoming/outgoing/active phone calls via TelephonyManager/BroadcastReceiver
 * and writes state to PhoneLinkState.callInfo.
 */
class PhoneCallHandler(private val context: Context) {

    /**
     * Assigned only after the permission check passes; while it is null, the unregister calls in
     * stop() do nothing.
     */
    private var telephonyManager: TelephonyManager? = null
    /**
     * Only this or telephonyCallback is assigned, chosen by API level; stop() tests the same level
     * to pick which one to release.
     */
    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyCallback: TelephonyCallback? = null

    // Listens for the system phone-state broadcast, registered alongside the
    // telephony callback / phone state listener.
    private val callReceiver = object : BroadcastReceiver() {
        // A null intent also returns here, since its null action never equals the expected one.
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
            val stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
            // getStringExtra returns null when the extra is absent; the handlers turn null into
            // placeholder caller text.
            val incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
            handleStateString(stateStr, incomingNumber)
        }
    }

    fun start() {
        // Check READ_PHONE_STATE before anything else
        val hasPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
        if (!hasPerm) {
            AppLog.w("PhoneCallHandler", "READ_PHONE_STATE not granted — call detection disabled")
            return
        }

        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // Every Throwable is logged, not rethrown, so a failure after registerReceiver can leave
        // the receiver active without the telephony callback.
        try {
            // Always register the BroadcastReceiver as well
            val intentFilter = IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33, registerReceiver needs an explicit export flag, and EXPORTED lets
                // the system broadcast reach this receiver.
                context.registerReceiver(callReceiver, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                @Suppress("DEPRECATION")
                context.registerReceiver(callReceiver, intentFilter)
            }

            // Also register the primary API-appropriate callback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyCallback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                    // This callback gets no number, so its RINGING always yields "Unknown number".
                    // Since the broadcast also fires, whichever RINGING update arrives later
                    // replaces the record.
                    override fun onCallStateChanged(state: Int) = handleCallState(state, null)
                }
                // The callback runs on the main thread through the main executor.
                telephonyManager?.registerTelephonyCallback(context.mainExecutor, telephonyCallback!!)
            } else {
                @Suppress("DEPRECATION")
                phoneStateListener = object : PhoneStateListener() {
                    @Deprecated("Deprecated in Java")
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        handleCallState(state, phoneNumber)
                    }
                }
                @Suppress("DEPRECATION")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            }

            AppLog.i("PhoneCallHandler", "Started")
        } catch (e: Throwable) {
            AppLog.e("PhoneCallHandler", "start failed: ${e.message}")
        }
    }

    /**
     * The catch absorbs the IllegalArgumentException that unregisterReceiver throws for an
     * unregistered receiver, for example when start() returned early for lack of permission.
     */
    fun stop() {
        try {
            context.unregisterReceiver(callReceiver)
        } catch (_: IllegalArgumentException) {}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let { telephonyManager?.unregisterTelephonyCallback(it) }
        } else {
            @Suppress("DEPRECATION")
            phoneStateListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        }
        AppLog.i("PhoneCallHandler", "Stopped")
    }

    /**
     * A null or unrecognised state string matches no branch and leaves the call record unchanged.
     */
    private fun handleStateString(stateStr: String?, number: String?) {
        when (stateStr) {
            TelephonyManager.EXTRA_STATE_RINGING -> {
                PhoneLinkState.updateCall(PhoneLinkState.CallInfo(
                    callerName = number ?: "Unknown number",
                    phoneNumber = number ?: "",
                    isRinging = true,
                    isActive = false
                ))
                AppLog.i("PhoneCallHandler", "RINGING: $number")
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                // The handler copies the current record, so caller name and number carry over and
                // only the two flags flip.
                val current = PhoneLinkState.callInfo.value
                PhoneLinkState.updateCall(current.copy(isActive = true, isRinging = false))
                AppLog.i("PhoneCallHandler", "OFFHOOK")
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                PhoneLinkState.clearCall()
                AppLog.i("PhoneCallHandler", "IDLE")
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun handleCallState(state: Int, phoneNumber: String?) {
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                // For example, a null phoneNumber gives callerName "Unknown number" and an empty
                // phoneNumber.
                PhoneLinkState.updateCall(PhoneLinkState.CallInfo(
                    callerName = phoneNumber ?: "Unknown number",
                    phoneNumber = phoneNumber ?: "",
                    isRinging = true,
                    isActive = false
                ))
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                val current = PhoneLinkState.callInfo.value
                PhoneLinkState.updateCall(current.copy(isActive = true, isRinging = false))
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                PhoneLinkState.clearCall()
            }
        }
    }
}
