package app.renvatia.travel.engine

import android.content.Context
import android.speech.tts.TextToSpeech
import app.renvatia.travel.util.AppLog
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * VoiceGuidanceEngine — TTS + lookahead metric สำหรับ turn-by-turn navigation
 *
 * TTS engine ใช้ Thai locale "th-TH" และ fallback เป็น English ถ้าใช้ Thai ไม่ได้
 *
 * Features:
 * - Turn prompts: "เลี้ยวซ้าย อีก 200 เมตร" / "เลี้ยวซ้าย อีก 50 เมตร" / "เลี้ยวซ้าย"
 * - Hazard warnings: "ทางโค้งหักศอกข้างหน้า" เมื่อเข้าใกล้โค้งภายใน 200m
 * - Lookahead metric: คำนวณ bearing ไปยัง point ข้างหน้าบน route (default 50m)
 */
class VoiceGuidanceEngine(context: Context) : TextToSpeech.OnInitListener {

    data class TurnInstruction(
        val index: Int,
        val lat: Double,
        val lon: Double,
        val type: TurnType,
        val angle: Double,
        val distanceFromStart: Double,
    )

    /** Navigation progress — ผลลัพธ์ของ progress() */
    data class NavProgress(
        val nextTurnType: TurnType?,        // null ถ้าผ่านทุก turn แล้ว
        val distToTurnMeters: Double,       // ระยะถึง next turn
        val remainingMeters: Double,        // ระยะทั้ง route ที่เหลือ
        val offRouteMeters: Double,         // ระยะห่างจาก route point ที่ใกล้สุด
    )

    data class Hazard(
        val index: Int,
        val lat: Double,
        val lon: Double,
        val angle: Double,
    )

    private var tts: TextToSpeech? = null
    private val mutedFlag = AtomicBoolean(false)
    private val initializedFlag = AtomicBoolean(false)

    private val turns = mutableListOf<TurnInstruction>()
    private var nextTurnIndex = 0
    private val announced200m = mutableSetOf<Int>()
    private val announced50m = mutableSetOf<Int>()
    private val announcedNow = mutableSetOf<Int>()

    private val hazards = mutableListOf<Hazard>()
    private val announcedHazards = mutableSetOf<Int>()

    /** Route points + cumulative distance — ใช้คำนวณ progress */
    private var routePoints: List<RouteEngine.RoutePoint> = emptyList()
    private var cumDistances: DoubleArray = DoubleArray(0)
    /** nearest index hint สำหรับ progressive search (avoid full scan) */
    private var lastNearestIdx = 0

    /** Hook: เรียกก่อน TTS พูดทุกครั้ง (เช่น stop audio อื่น) */
    @Volatile var onBeforeSpeak: (() -> Unit)? = null

    /** Hook: เรียกเมื่อเข้าใกล้ hazard ที่ยังไม่เคยประกาศ */
    @Volatile var onHazardDetected: (() -> Unit)? = null

    var isMuted: Boolean
        get() = mutedFlag.get()
        set(v) { mutedFlag.set(v); AppLog.i("VoiceGuidance", "muted=$v") }

    val isInitialized: Boolean get() = initializedFlag.get()

    init {
        // The application context is used so that the engine does not hold on to an Activity.
        tts = TextToSpeech(context.applicationContext, this)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // onInit runs asynchronously after the constructor, and isInitialized stays false
            // until then.
            val result = tts?.setLanguage(Locale("th", "TH"))
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                val fallback = tts?.setLanguage(Locale.ENGLISH)
                initializedFlag.set(fallback != TextToSpeech.LANG_MISSING_DATA && fallback != TextToSpeech.LANG_NOT_SUPPORTED)
                AppLog.w("VoiceGuidance", "Thai TTS unavailable, English fallback=${initializedFlag.get()}")
            } else {
                initializedFlag.set(true)
                AppLog.i("VoiceGuidance", "TTS initialized with Thai")
            }
        } else {
            initializedFlag.set(false)
            AppLog.e("VoiceGuidance", "TTS init failed: $status")
        }
    }

    /** Build instructions + cache route points สำหรับ progress calculation */
    @Synchronized
    fun buildInstructions(points: List<RouteEngine.RoutePoint>) {
        turns.clear()
        hazards.clear()
        nextTurnIndex = 0
        announced200m.clear()
        announced50m.clear()
        announcedNow.clear()
        announcedHazards.clear()

        routePoints = points
        lastNearestIdx = 0

        // Precompute cumulative distance
        cumDistances = DoubleArray(points.size)
        // cumDistances[0] stays 0 and the array never decreases, so the last entry is the route
        // length in metres.
        for (i in 1 until points.size) {
            cumDistances[i] = cumDistances[i - 1] + haversine(points[i - 1], points[i])
        }

        // With fewer than 3 points, no turns or hazards are detected. An empty or one-point list
        // leaves no instructions at all.
        if (points.size < 3) {
            // Single-segment route — just mark arrival
            if (points.size >= 2) {
                turns.add(TurnInstruction(points.size - 1, points.last().lat, points.last().lon,
                    TurnType.ARRIVE, 0.0, 0.0))
            }
            return
        }

        // Detect turns
        var lastTurnIdx = 0
        // Bearings are taken over 3 points on each side, so the first and last 3 points never
        // produce a turn. Detected turns are at least 3 points apart.
        for (i in 3 until points.size - 3) {
            if (i - lastTurnIdx < 3) continue
            val p1 = points[i - 3]
            val p2 = points[i]
            val p3 = points[i + 3]
            val b1 = bearing(p1, p2)
            val b2 = bearing(p2, p3)
            val turnAngle = normalizeAngle(b2 - b1)
            if (abs(turnAngle) > 15.0) {
                val type = classifyTurn(turnAngle)
                // Angles between 15° and 30° classify as STRAIGHT and are dropped, so the
                // effective turn threshold is above 30°.
                if (type != TurnType.STRAIGHT) {
                    turns.add(TurnInstruction(i, p2.lat, p2.lon, type, turnAngle, cumDistances[i]))
                    lastTurnIdx = i
                }
            }
        }
        turns.add(TurnInstruction(points.size - 1, points.last().lat, points.last().lon,
            TurnType.ARRIVE, 0.0, cumDistances.last()))

        // Detect hazards — sharp bends between 60° and 160°
        for (i in 2 until points.size - 2) {
            val b1 = bearing(points[i - 2], points[i])
            val b2 = bearing(points[i], points[i + 2])
            val turnAbs = abs(normalizeAngle(b2 - b1))
            // Hazards use a 2-point window and are not de-duplicated, so a single bend can yield
            // several adjacent hazards, each announced once.
            if (turnAbs > 60.0 && turnAbs < 160.0) {
                hazards.add(Hazard(i, points[i].lat, points[i].lon, turnAbs))
            }
        }

        AppLog.i("VoiceGuidance", "Built ${turns.size} instructions, ${hazards.size} hazards")
    }

    /** Progress query — nearest-point progressive search */
    @Synchronized
    fun progress(lat: Double, lon: Double): NavProgress? {
        if (routePoints.size < 2) return null
        // Progressive search: ค้นจาก lastNearestIdx - 30 ถึง lastNearestIdx + 150 เท่านั้น
        // ถ้า nearest ที่เจอ > 150m → fallback full scan
        var bestIdx = lastNearestIdx
        var bestDist = Double.MAX_VALUE
        // The window is 30 points back and 150 ahead of the last match. A best match farther than
        // 150 m triggers a full scan of every point.
        val searchFrom = max(0, lastNearestIdx - 30)
        val searchTo = min(routePoints.size - 1, lastNearestIdx + 150)
        for (i in searchFrom..searchTo) {
            val d = haversine(lat, lon, routePoints[i].lat, routePoints[i].lon)
            if (d < bestDist) {
                bestDist = d
                bestIdx = i
            }
        }
        if (bestDist > 150.0) {
            // Off-route — full scan
            for (i in routePoints.indices) {
                val d = haversine(lat, lon, routePoints[i].lat, routePoints[i].lon)
                if (d < bestDist) {
                    bestDist = d
                    bestIdx = i
                }
            }
        }
        lastNearestIdx = bestIdx

        // Remaining distance is measured along the route from the nearest point, not from the
        // actual position. distToTurn below is straight-line.
        val remaining = cumDistances.last() - cumDistances[bestIdx]
        val nextTurn = turns.getOrNull(nextTurnIndex)
        val distToTurn = nextTurn?.let { haversine(lat, lon, it.lat, it.lon) } ?: 0.0
        return NavProgress(
            nextTurnType = nextTurn?.type,
            distToTurnMeters = distToTurn,
            remainingMeters = remaining,
            offRouteMeters = bestDist,
        )
    }

    /**
     * Lookahead bearing — เอาไว้ใช้ smooth marker heading "กำลังจะไปทิศไหน" (ไม่ใช่ทิศที่ผ่านมา)
     * ขึ้นกับ "กำลังวิ่งตาม route ไหน" มากกว่า physical compass
     */
    @Synchronized
    fun bearingAhead(lat: Double, lon: Double, lookaheadMeters: Double = 50.0): Double? {
        if (routePoints.size < 2) return null
        // This depends on lastNearestIdx from the last progress() call. Without one, the lookahead
        // starts from the first route point. The target is clamped to the last point.
        val targetDist = cumDistances[lastNearestIdx] + lookaheadMeters
        var targetIdx = lastNearestIdx
        while (targetIdx < routePoints.size - 1 && cumDistances[targetIdx] < targetDist) {
            targetIdx++
        }
        val target = routePoints[targetIdx]
        val src = RouteEngine.RoutePoint(lat, lon)
        val b = bearing(src, target)
        // atan2 gives -180..180, so -90 becomes 270 and the result is always in [0, 360).
        return (b + 360.0) % 360.0
    }

    /** Turn + hazard announcements ตามตำแหน่งปัจจุบัน */
    @Synchronized
    fun onLocationUpdate(lat: Double, lon: Double) {
        // Once every turn, including ARRIVE, has been passed, this return also skips the hazard
        // check below, so hazards are no longer announced.
        if (nextTurnIndex >= turns.size) return

        // Turns already passed along the route are skipped, even when no fix landed within 20 m;
        // a passed turn still within 20 m is left for its prompt below.
        progress(lat, lon)
        while (nextTurnIndex < turns.size - 1 && lastNearestIdx > turns[nextTurnIndex].index &&
            haversine(lat, lon, turns[nextTurnIndex].lat, turns[nextTurnIndex].lon) >= 20.0) {
            nextTurnIndex++
        }

        val turn = turns[nextTurnIndex]
        val dist = haversine(lat, lon, turn.lat, turn.lon)

        // Only one prompt fires per update. Distances in 60–180 m and 20–30 m stay silent, and a
        // band skipped between two fixes is never replayed.
        when {
            dist in 180.0..220.0 && !announced200m.contains(nextTurnIndex) -> {
                speak("${turn.type.thaiPrompt} อีก 200 เมตร")
                // The index is marked as announced even if speak() returned early because of mute
                // or missing init, so a muted prompt is not repeated after unmuting.
                announced200m.add(nextTurnIndex)
            }
            dist in 30.0..60.0 && !announced50m.contains(nextTurnIndex) -> {
                speak("${turn.type.thaiPrompt} อีก 50 เมตร")
                announced50m.add(nextTurnIndex)
            }
            dist < 20.0 && !announcedNow.contains(nextTurnIndex) -> {
                speak(turn.type.thaiPrompt)
                announcedNow.add(nextTurnIndex)
                // The next turn advances once a fix lands within 20 m of it, or once the route
                // position has moved past it (checked above).
                nextTurnIndex++
            }
        }

        // Check hazards ภายใน 200m
        for ((idx, hazard) in hazards.withIndex()) {
            if (announcedHazards.contains(idx)) continue
            val d = haversine(lat, lon, hazard.lat, hazard.lon)
            if (d < 200.0) {
                speak("ทางโค้งหักศอกข้างหน้า", TextToSpeech.QUEUE_ADD)
                announcedHazards.add(idx)
                onHazardDetected?.invoke()
            }
        }
    }

    /** Public announcement — พูดข้อความที่ส่งเข้ามา */
    @Synchronized fun announce(text: String) = speak(text)

    @Synchronized
    private fun speak(text: String) = speak(text, TextToSpeech.QUEUE_FLUSH)

    @Synchronized
    private fun speak(text: String, queueMode: Int) {
        // Calls made before onInit succeeds, or after shutdown(), are silently dropped.
        if (mutedFlag.get() || !initializedFlag.get()) return
        val engine = tts ?: return
        onBeforeSpeak?.invoke()  // hook ก่อน TTS เสมอ
        // QUEUE_FLUSH cuts off any utterance still playing, while QUEUE_ADD lets it finish first.
        // The utterance id is the text's hash, so identical prompts share an id.
        engine.speak(text, queueMode, null, text.hashCode().toString())
        AppLog.i("VoiceGuidance", "TTS: $text")
    }

    @Synchronized
    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        // After shutdown, the engine cannot speak again, because tts is never re-created.
        tts = null
        initializedFlag.set(false)
        onHazardDetected = null
        onBeforeSpeak = null
    }

    private fun classifyTurn(angle: Double): TurnType = when {
        // Beyond ±160° is U_TURN whatever the sign. Bearings grow clockwise, so a positive
        // change turns right. Each band's lower bound is exclusive, so exactly 60° is
        // SLIGHT_RIGHT.
        angle > 160 || angle < -160 -> TurnType.U_TURN
        angle > 120 -> TurnType.SHARP_RIGHT
        angle > 60 -> TurnType.RIGHT
        angle > 30 -> TurnType.SLIGHT_RIGHT
        angle < -120 -> TurnType.SHARP_LEFT
        angle < -60 -> TurnType.LEFT
        angle < -30 -> TurnType.SLIGHT_LEFT
        else -> TurnType.STRAIGHT
    }

    private fun bearing(from: RouteEngine.RoutePoint, to: RouteEngine.RoutePoint): Double {
        val dLon = Math.toRadians(to.lon - from.lon)
        val lat1 = Math.toRadians(from.lat)
        val lat2 = Math.toRadians(to.lat)
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return Math.toDegrees(atan2(y, x))
    }

    private fun haversine(a: RouteEngine.RoutePoint, b: RouteEngine.RoutePoint): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val lat1 = Math.toRadians(a.lat)
        val lat2 = Math.toRadians(b.lat)
        val aVal = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLon / 2).pow(2)
        // 6371000 m is the mean Earth radius, so the result is in metres.
        return 6371000.0 * 2 * atan2(sqrt(aVal), sqrt(1 - aVal))
    }

    private fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val rlat1 = Math.toRadians(lat1)
        val rlat2 = Math.toRadians(lat2)
        val aVal = sin(dLat / 2).pow(2) + cos(rlat1) * cos(rlat2) * sin(dLon / 2).pow(2)
        return 6371000.0 * 2 * atan2(sqrt(aVal), sqrt(1 - aVal))
    }

    private fun normalizeAngle(a: Double): Double {
        var result = a
        // Wraps an angle into [-180, 180]. For example, bearings 170° then -170° give -340, which
        // becomes 20.
        while (result > 180) result -= 360
        while (result < -180) result += 360
        return result
    }

    enum class TurnType(val thaiPrompt: String) {
        STRAIGHT("ตรงไป"),
        SLIGHT_LEFT("เลี้ยวซ้ายเล็กน้อย"),
        LEFT("เลี้ยวซ้าย"),
        SHARP_LEFT("เลี้ยวซ้ายหักศอก"),
        SLIGHT_RIGHT("เลี้ยวขวาเล็กน้อย"),
        RIGHT("เลี้ยวขวา"),
        SHARP_RIGHT("เลี้ยวขวาหักศอก"),
        U_TURN("กลับรถ"),
        ARRIVE("ถึงจุดหมาย")
    }
}
