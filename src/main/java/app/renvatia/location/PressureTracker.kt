package app.renvatia.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

// Subscribes to the Android TYPE_PRESSURE sensor and exposes the most recent
// barometric pressure reading in hectopascal (hPa); null until a reading
// arrives, after stop(), or on devices without a barometer.
class PressureTracker(ctx: Context) {
  private val sm = ctx.getSystemService(SensorManager::class.java)
  private val sensor = sm?.getDefaultSensor(Sensor.TYPE_PRESSURE)

  @Volatile var hPa: Float? = null
    private set

  /** True if this device has a barometer; otherwise start() does nothing. */
  fun isAvailable(): Boolean = sensor != null

  private val listener = object : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
      // values[0] is atmospheric pressure in hPa.
      hPa = event.values[0]
    }
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
  }

  fun start() {
    sensor?.let { sm?.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL) }
  }

  fun stop() {
    // Unregisters this listener from every sensor it was registered on.
    sm?.unregisterListener(listener)
    // Cleared so a stale reading isn't reported after stopping.
    hPa = null
  }
}
