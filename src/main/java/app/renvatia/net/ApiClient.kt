/*
 * Holds the exit reasons that crash reporting treats as ordinary, plus org.json readers that give
 * empty or null results instead of throwing.
 */
package app.renvatia.net

import android.app.ApplicationExitInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * reportCrash skips these reasons only after its cutoff has moved past them.
 */
internal val NORMAL_EXITS = setOf(
    ApplicationExitInfo.REASON_USER_REQUESTED,
    ApplicationExitInfo.REASON_EXIT_SELF,
    ApplicationExitInfo.REASON_USER_STOPPED,
    ApplicationExitInfo.REASON_PACKAGE_UPDATED,
    ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE,
)

/** The objects in the array under [key]; other entries are skipped, a missing array gives an empty list. */
fun JSONObject.objects(key: String): List<JSONObject> {
    val array = optJSONArray(key) ?: JSONArray()
    // optJSONObject gives null for non-object entries, and mapNotNull drops them. So [{"a":1}, 5]
    // gives one object.
    return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
}

/** The string under [key], or null when it is missing, JSON null or empty. */
fun JSONObject.stringOrNull(key: String): String? =
    if (isNull(key)) null else optString(key).takeIf(String::isNotEmpty)
