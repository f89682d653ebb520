/*
 * Helpers for showing a call's duration and for reading SDP text from signalling JSON.
 */
package app.renvatia.ui

import org.json.JSONObject

/**
 * From one hour up the format is h:mm:ss, otherwise m:ss: 3725 gives 1:02:05 and 125 gives 2:05.
 */
fun callClock(s: Long) = if (s >= 3600)
    "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
else "%d:%02d".format(s / 60, s % 60)

// The sdp field is either a nested object carrying its own sdp string, or a plain value.
private fun sdpOf(j: JSONObject): String =
    when (val v = j.opt("sdp")) {
        is JSONObject -> v.optString("sdp")
        null -> ""
        else -> v.toString()
    }
