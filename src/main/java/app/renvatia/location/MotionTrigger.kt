/*
 * Arms the significant-motion sensor so that movement starts LocationService with a
 * "motion_detected" extra.
 */
package app.renvatia.location

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import app.renvatia.LocationService

/**
 * One-shot significant-motion trigger that starts the location service when it fires.
 */
class MotionTrigger(private val ctx: Context) {
    private val sm = ctx.getSystemService(SensorManager::class.java)
    private val sensor: Sensor? = sm?.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION)
    /**
     * A trigger sensor fires once and then disarms itself, so arm must be called again before the
     * next detection.
     */
    private val listener = object : TriggerEventListener() {
        override fun onTrigger(event: TriggerEvent) {
            // Start the service and tell it that motion was detected
            val svc = Intent(ctx, LocationService::class.java).putExtra("motion_detected", true)
            runCatching { ctx.startForegroundService(svc) }
        }
    }

    /**
     * Does nothing on devices without a significant-motion sensor; isAvailable reports that case.
     */
    fun arm() {
        if (sensor != null && sm != null) sm.requestTriggerSensor(listener, sensor)
    }

    fun disarm() {
        if (sensor != null && sm != null) sm.cancelTriggerSensor(listener, sensor)
    }

    fun isAvailable(): Boolean = sensor != null
}
