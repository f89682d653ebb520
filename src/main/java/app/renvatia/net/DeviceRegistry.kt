/*
 * The account's GPS devices: this install registers itself under /api/gps/devices, the list is
 * read back from there, and the device that uploads send fixes for is a local choice kept in the
 * "gps_settings" preferences (none chosen means the first device).
 */
package app.renvatia.net

import android.content.Context
import android.os.Build
import org.json.JSONObject

object DeviceRegistry {

    data class Device(
        val id: String,
        val name: String?,
        val label: String,
        val platform: String?,
    ) {
        /** The user's name for the device, else its model label. */
        val displayName: String get() = name?.takeIf { it.isNotBlank() } ?: label
    }

    private const val KEY_SELECTED = "selected_device_id"

    private fun prefs(ctx: Context) = ctx.getSharedPreferences("gps_settings", Context.MODE_PRIVATE)

    fun selectedDeviceId(ctx: Context): String? = prefs(ctx).getString(KEY_SELECTED, null)

    fun select(ctx: Context, id: String?) {
        prefs(ctx).edit().putString(KEY_SELECTED, id).apply()
    }

    fun clearSelection(ctx: Context) = select(ctx, null)

    suspend fun list(ctx: Context): Result<List<Device>> = runCatching {
        ApiClient.get(ctx, "/api/gps/devices").objects("devices").map { toDevice(it) }
    }

    /** Registers this install and makes it the selected device. */
    suspend fun register(ctx: Context): Result<Device> = runCatching {
        val body = JSONObject()
            .put("deviceKey", prefs(ctx).getString("device_id", ""))
            .put("label", "${Build.MANUFACTURER} ${Build.MODEL}".trim())
            .put("platform", "android")
        val json = ApiClient.post(ctx, "/api/gps/devices", body)
        toDevice(json.optJSONObject("device") ?: json).also { select(ctx, it.id) }
    }

    private fun toDevice(o: JSONObject) = Device(
        id = o.getString("id"),
        name = o.stringOrNull("name"),
        label = o.stringOrNull("label") ?: o.optString("deviceKey"),
        platform = o.stringOrNull("platform"),
    )
}
