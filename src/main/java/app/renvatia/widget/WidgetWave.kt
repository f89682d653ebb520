/*
 * Keeps a home-screen widget's looping wave animation in step with the beat of the playing track.
 * It restarts the animation by flipping between two copies of the wave. listen polls the beat grid
 * about once a second while the screen is on and hands it to align. align decides whether a flip
 * is due, waits until it will land on a beat, and publishes it through shown. Whoever renders the
 * widget builds it with views, then reports back through composed, hidden and sessionStarted.
 * Those reports supply the latency estimate and the start moment that the next align relies on;
 * follow starts and stops listening, and install counts started activities.
 */
package app.renvatia.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.RemoteViews
import app.renvatia.player.Spectrum
import app.renvatia.player.WidgetPlayback
import app.renvatia.runtime.R
import app.renvatia.ui.outputDelayNs
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the widget's wave in time with the playing track's beat grid.
 *
 * Each BPM bucket has prebuilt layouts with two copies (A/B) of the wave; a flip of the visible
 * copy restarts the animation. The flip is published through [shown] and timed so that it becomes
 * visible on a beat, allowing for the host's measured rendering latency.
 */
object WidgetWave {
    // Maximum distance from the beat at which the running wave is left alone.
    private const val TOLERANCE_NS = 25_000_000L

    // Expected extra host delay before a flip shows: with a new layout to inflate, or without.
    private const val HOST_LAG_INFLATE = 70_000_000L
    private const val HOST_LAG_SHOW = 30_000_000L

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope's other coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Starts on the bucket nearest 120 BPM, showing copy A.
     */
    private val mutable = MutableStateFlow(Shown(indexFor(120f), copyB = false))
    // Layout and copy last reported by composed().
    @Volatile private var lastLayout = 0
    @Volatile private var lastCopyB = false

    /**
     * composed() updates this and keeps it between 1 ms and 1.5 s.
     */
    @Volatile private var latency = 20_000_000L    // measured request→composed delay, EMA
    private var job: Job? = null

    val shown: StateFlow<Shown> get() = mutable

    private var started = 0                         // started activities
    @Volatile private var startedAt = 0L           // estimated moment the current copy became visible
    @Volatile private var requestedAt = 0L
    /**
     * Set by screen wake-up and by the last activity stopping; align() clears it when a flip goes
     * ahead.
     */
    private var dueAt = 0L                         // once passed, the next alignment is forced

    // When a composition or hide was last seen; alignment only runs while this is recent.
    @Volatile private var sessionAt = 0L
    // When the last flip was requested.
    private var alignedAt = 0L
    /**
     * Throttles refresh requests from align() to one per three seconds.
     */
    private var warmingAt = 0L

    private suspend fun align(ctx: Context, grid: Spectrum.Grid) {
        val now = System.nanoTime()
        val current = shown.value
        val displayed = WidgetWaveLayouts.BPMS[current.index]
        val folded = fold(grid.bpm)
        // Within 0.6 BPM the current layout is kept and only the copy flips; for example, 121.3
        // against a 121 bucket stays put.
        val tempoStillDisplayed = abs(folded - displayed) <= 0.6
        val slot = 60e9 / folded
        // Moment of a beat as heard, i.e. shifted by the audio output delay.
        val window = grid.beatAt + outputDelayNs(ctx)
        val slotAtDisplayed = 60e9 / displayed
        // An unknown start moment, as after hidden(), counts as infinitely off-beat.
        val offset = if (startedAt == 0L) Double.MAX_VALUE
        else offBeatNs(now, startedAt, slotAtDisplayed, window, slot)
        val laggardGap = dueAt != 0L && now >= dueAt
        // While no activity is started, the wave is re-flipped every 15 s even when it looks
        // aligned.
        val fastGap = started == 0 && now - alignedAt > 15_000_000_000L
        // The wave is left alone only when tempo, phase and both timers all agree.
        if (tempoStillDisplayed && offset < TOLERANCE_NS && !laggardGap && !fastGap) return
        // Any flip is followed by at least three quiet seconds.
        if (now - alignedAt < 3_000_000_000L) return

        // Without a recent composition the flip could not be measured; ask for a fresh render
        // instead, at most every three seconds.
        val alive = now - sessionAt
        // A session counts only if its last signal is between 0.5 s and 40 s old.
        val healthy = sessionAt != 0L &&
            alive in 500_000_000L..40_000_000_000L
        if (!healthy) {
            if (now - warmingAt > 3_000_000_000L) {
                warmingAt = now
                scope.launch { TodayWidget.refreshPlayback(ctx) }
            }
            return
        }
        // A forced realignment is used up here, so wake-up or leaving the app triggers a single
        // flip.
        dueAt = 0L

        // The index changes only when the tempo has moved out of the displayed bucket.
        val candidate = Shown(
            if (tempoStillDisplayed) current.index else indexFor(grid.bpm),
            !current.copyB
        )
        // Post the flip early enough that, after the host's lag, it shows on the next beat.
        val lag = latency + if (candidate.index != current.index) HOST_LAG_INFLATE else HOST_LAG_SHOW
        // ceil picks the first beat at or after now + lag. For example, with slot 500 ms, window
        // 10 ms, lag 100 ms and now 1000 ms: ceil(1090/500)=3, giving 1510 − 100 = 1410. The flip
        // is posted about 410 ms later and should show at 1510 ms, on a beat.
        val wait = ((ceil((now + lag - window) / slot) * slot + window - lag - System.nanoTime()) / 1e6)
            .toLong().coerceAtLeast(0)

        delay(wait)
        // composed() measures latency from this moment.
        requestedAt = System.nanoTime()
        alignedAt = requestedAt
        mutable.value = candidate
        // If composed() has not cleared requestedAt within 600 ms, the flip was never seen. The
        // session is then marked stale, so the next align() asks for a refresh instead.
        delay(600)
        if (requestedAt != 0L) {    // never composed: don't measure against this request later
            requestedAt = 0L
            sessionAt = 0L
        }
    }

    /**
     * Any failure while querying the widget manager counts as no widget.
     */
    private fun hasWidget(ctx: Context): Boolean = runCatching {
        AppWidgetManager.getInstance(ctx)
            .getAppWidgetIds(ComponentName(ctx, TodayWidgetReceiver::class.java))
            .isNotEmpty()
    }.getOrDefault(false)

    /**
     * Watches the beat grid once a second while the screen is on, and aligns the wave to it.
     */
    internal suspend fun listen(ctx: Context) {
        var counted = false
        try {
            while (coroutineContext.isActive) {
                var sleeping = false
                ctx.getSystemService(PowerManager::class.java)
                    ?.let { sleeping = !it.isInteractive }
                // counted records whether this loop holds a Spectrum.watch count, so +1 and −1 are
                // sent only on a change of screen state.
                if (sleeping != !counted) {
                    counted = !sleeping
                    Spectrum.watch(if (sleeping) -1 else 1)
                    // Waking up: force a realignment shortly after.
                    if (!sleeping) dueAt = System.nanoTime() + 700_000_000L
                }
                if (!sleeping) {
                    // The grid is read off the main thread.
                    val grid = withContext(Dispatchers.Default) { Spectrum.grid() }
                    if (grid != null) align(ctx, grid)
                }
                delay(1000)
            }
        } finally {
            // Releases the watch count if the loop ends while holding it.
            if (counted) Spectrum.watch(-1)
        }
    }

    /**
     * Called when the widget has been composed with [lastLayout] showing copy [lastCopyB]; updates
     * the latency estimate and the moment the wave became visible.
     */
    fun composed(lastLayout: Int, lastCopyB: Boolean) {
        val now = System.nanoTime()
        sessionAt = now
        // A changed layout is treated as a fresh inflate; below SDK 31 every composition is.
        val resync = lastLayout != WidgetWave.lastLayout || Build.VERSION.SDK_INT < 31
        // A composition with the same layout and copy leaves the timing estimates untouched.
        if (!resync && lastCopyB == WidgetWave.lastCopyB) return
        WidgetWave.lastLayout = lastLayout
        WidgetWave.lastCopyB = lastCopyB
        if (requestedAt != 0L) {
            // Blends the estimate 60/40, old to new; for example, 20 ms old and 70 ms measured
            // gives 40 ms.
            latency = (latency * 0.6 + (now - requestedAt) * 0.4).toLong()
                .coerceIn(1_000_000, 1_500_000_000)
            requestedAt = 0L
        }
        // The wave is assumed visible once the host lag for this kind of change has passed.
        startedAt = now + if (resync) HOST_LAG_INFLATE else HOST_LAG_SHOW
    }

    fun hidden() {
        sessionAt = System.nanoTime()
        // After a reset the next composition counts as a resync, and align() treats the phase as
        // unknown.
        lastLayout = 0
        lastCopyB = false
        startedAt = 0L
    }

    fun sessionStarted() {
        sessionAt = System.nanoTime()
    }

    fun follow(ctx: Context) {
        if (WidgetPlayback.state.value?.playing == true && hasWidget(ctx)) {
            // The loop keeps the application context, not the caller's.
            if (job?.isActive != true) job = scope.launch { listen(ctx.applicationContext) }
        } else {
            job?.cancel()
            job = null
        }
    }

    fun install(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(a: Activity) {
                started++
            }

            override fun onActivityStopped(a: Activity) {
                // The floor keeps the count from going negative when stops outnumber the starts
                // seen.
                started = (started - 1).coerceAtLeast(0)
                // Last activity gone: realign soon after the app leaves the screen.
                if (started == 0) dueAt = System.nanoTime() + 800_000_000L
            }

            override fun onActivityCreated(a: Activity, bundle: Bundle?) {}
            override fun onActivityDestroyed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }

    /** Doubles or halves [bpm] until it lies within the range of the prebuilt layouts. */
    fun fold(bpm: Float): Double {
        val bpms = WidgetWaveLayouts.BPMS
        var d = bpm.toDouble()
        // The ±1 margin leaves tempos just outside the layout range unfolded.
        while (d < bpms.first() - 1) d *= 2
        while (d > bpms.last() + 1) d /= 2
        return d
    }

    fun indexFor(bpm: Float): Int {
        val folded = fold(bpm)
        // Picks the nearest bucket; on a tie minBy keeps the lower index.
        return WidgetWaveLayouts.BPMS.indices.minBy { abs(WidgetWaveLayouts.BPMS[it] - folded) }
    }

    /**
     * Distance between the wave's tick nearest to [now] (ticks every [period] from [startedAt]) and
     * the beat nearest to that tick (beats every [slot] from [beatAt]).
     */
    internal fun offBeatNs(now: Long, startedAt: Long, period: Double, beatAt: Long, slot: Double): Double {
        // Example: now − startedAt = 1.26 s with period 0.5 s rounds to tick 3, at startedAt + 1.5
        // s. The nearest beat to that tick is then found the same way.
        val tick = ((now - startedAt) / period).roundToLong() * period + startedAt
        val beat = ((tick - beatAt) / slot).roundToLong() * slot + beatAt
        return abs(tick - beat)
    }

    fun layoutFor(terminal: Boolean, shown: Shown): Int =
        layoutFor(if (terminal) "terminal" else "game", shown)

    /**
     * Unknown families fall back to GAME. Each family's array is indexed by Shown.index, so each
     * must line up with BPMS.
     */
    fun layoutFor(family: String, shown: Shown): Int =
        when (family) {
            "terminal" -> WidgetWaveLayouts.TERMINAL
            "jojo" -> WidgetWaveLayouts.JOJO
            else -> WidgetWaveLayouts.GAME
        }[shown.index]

    fun views(packageName: String, terminal: Boolean, shown: Shown): RemoteViews =
        views(packageName, if (terminal) "terminal" else "game", shown)

    fun views(packageName: String, family: String, shown: Shown): RemoteViews {
        val views = RemoteViews(packageName, layoutFor(family, shown))
        // Exactly one of the two copies is visible at a time.
        views.setViewVisibility(R.id.widget_wave_a, if (shown.copyB) View.GONE else View.VISIBLE)
        views.setViewVisibility(R.id.widget_wave_b, if (!shown.copyB) View.GONE else View.VISIBLE)
        return views
    }

    data class Shown(val index: Int, val copyB: Boolean)

}
