/*
 * Serialises one stored GpsPoint into the JSON string that the GPS ingest receives. Fields the
 * point always has go in through put, and nullable readings go in through putOpt.
 */
package app.renvatia.net

import app.renvatia.data.GpsPoint
import org.json.JSONObject

/**
 * The GPS ingest body for one stored fix: the target device id and the point's fields under
 * their own names. Unknown (null) readings are left out.
 */
object PayloadBuilder {
    fun build(deviceId: String, point: GpsPoint): String = JSONObject()
        .put("deviceId", deviceId)
        .put("timestamp", point.timestamp)
        .put("lat", point.lat)
        .put("lng", point.lng)
        .put("speedKmh", point.speedKmh.toDouble())
        .put("accuracyM", point.accuracyM.toDouble())
        .putOpt("bearing", point.bearing?.toDouble())
        .putOpt("altitudeM", point.altitudeM)
        .put("batteryLevel", point.batteryLevel.toDouble())
        .put("isCharging", point.isCharging)
        .put("isMoving", point.isMoving)
        .put("activity", point.activity)
        .put("odometerM", point.odometerM)
        .putOpt("verticalAccuracyM", point.verticalAccuracyM?.toDouble())
        .putOpt("speedAccuracyMps", point.speedAccuracyMps?.toDouble())
        .putOpt("bearingAccuracyDeg", point.bearingAccuracyDeg?.toDouble())
        .putOpt("fixProvider", point.fixProvider)
        .put("isMock", point.isMock)
        .putOpt("gnssSatsUsed", point.gnssSatsUsed)
        .putOpt("gnssSatsVisible", point.gnssSatsVisible)
        .putOpt("gnssAvgCn0", point.gnssAvgCn0?.toDouble())
        .putOpt("netType", point.netType)
        .putOpt("pressureHpa", point.pressureHpa?.toDouble())
        .toString()
}
