/*
 * Reads a GPX document from a content URI, turns its track points into a track record and saves it
 * through the repository. import opens the stream and hands it to parseGpx, which walks XML pull
 * events. Two flags track whether the parser is inside a trk or a trkpt element, and parseTime
 * converts point timestamps with two shared UTC formatters. Any exception, including one from
 * saving, is logged and gives a null result.
 */
package app.renvatia.travel.util

import android.content.Context
import android.net.Uri

import app.renvatia.travel.data.TrackPoint
import app.renvatia.travel.data.TrackRecord
import app.renvatia.travel.data.TrackRepository

import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object GpxImporter {
    /**
     * Both formatters use UTC so a literal Z suffix maps straight to epoch milliseconds; this one
     * takes whole seconds, the next one takes three fractional digits.
     */
    private val isoSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val isoSdfMs = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun import(context: Context, uri: Uri): TrackRecord? {
        return try {
            // A null stream from the resolver returns null without a log entry.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // use closes the stream even when parsing throws.
            val record = input.use { parseGpx(it) }
            if (record != null) {
                TrackRepository.saveTrack(context, record)
                AppLog.i("GpxImporter", "Imported track: ${record.name} (${record.points.size} points)")
            }
            record
        } catch (e: Exception) {
            AppLog.e("GpxImporter", "Import failed: ${e.message}")
            null
        }
    }

    private fun parseGpx(input: InputStream): TrackRecord {
        val factory = XmlPullParserFactory.newInstance()
        // With namespaces on, parser.name gives the local name, so prefixed GPX tags still match
        // the plain names below.
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        parser.setInput(input, "UTF-8")

        val points = mutableListOf<TrackPoint>()
        var name = "Imported Track"
        var inTrk = false
        var inTrkpt = false
        var lat = 0.0
        var lon = 0.0
        var ele = 0.0
        var time = 0L

        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // A name is taken only inside trk and outside trkpt, so names in metadata or
                    // on points do not replace the track name; nextText consumes up to the
                    // element's end tag.
                    when (parser.name) {
                        "trk" -> inTrk = true
                        "name" -> if (inTrk && !inTrkpt) name = parser.nextText()
                        "trkpt" -> {
                            // Point values reset at every trkpt start; a missing or unparseable
                            // lat or lon becomes 0.0, and time stays at the current clock unless a
                            // time child follows.
                            inTrkpt = true
                            lat = parser.getAttributeValue(null, "lat")?.toDoubleOrNull() ?: 0.0
                            lon = parser.getAttributeValue(null, "lon")?.toDoubleOrNull() ?: 0.0
                            ele = 0.0
                            time = System.currentTimeMillis()
                        }
                        "ele" -> if (inTrkpt) ele = parser.nextText().toDoubleOrNull() ?: 0.0
                        "time" -> if (inTrkpt) {
                            val ts = parser.nextText()
                            time = parseTime(ts)
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "trkpt") {
                        // The point is stored only at the closing trkpt tag, so its ele and time
                        // children are already read.
                        points.add(TrackPoint(lat, lon, ele, 0f, time))
                        inTrkpt = false
                    }
                    if (parser.name == "trk") {
                        inTrk = false
                    }
                }
            }
            eventType = parser.next()
        }

        // With no points, start and end each fall back to a separate read of the current time.
        return TrackRecord(
            name = name,
            startTime = points.firstOrNull()?.timestamp ?: System.currentTimeMillis(),
            endTime = points.lastOrNull()?.timestamp ?: System.currentTimeMillis(),
            points = points
        )
    }

    private fun parseTime(text: String): Long {
        // Each format is tried on its own, since a failed parse throws
        return try {
            // For example, 10:15:30.250Z fails here at the dot and is then read by the millisecond
            // format; text matching neither yields the current time.
            isoSdf.parse(text)?.time
        } catch (e: Exception) {
            null
        } ?: try {
            isoSdfMs.parse(text)?.time
        } catch (e: Exception) {
            null
        } ?: System.currentTimeMillis()
    }
}
