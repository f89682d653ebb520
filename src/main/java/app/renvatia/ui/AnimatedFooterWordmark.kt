/*
 * Shows the brand wordmark in the footer, either as a static tinted icon or as a canvas drawing
 * animated over time. Artwork loads off the main thread through produceState. Once it is ready, a
 * renderer is built for the dark or light style. A frame loop that runs only while the lifecycle
 * is resumed advances a shared seconds value, and the Canvas reads that value on every draw. If
 * the flat style is set or loading fails, the static icon is used instead.
 */
package app.renvatia.ui

import android.animation.ValueAnimator
import android.os.Build
import android.util.Log
import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.Canvas
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.renvatia.core.design.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@Composable
fun AnimatedFooterWordmark(
    modifier: Modifier = Modifier,
    onVault: Boolean = false,
) {
    val c = C
    // The flat style skips asset loading and the frame loop entirely.
    if (c.style.flat) {
        Icon(
            painterResource(R.drawable.brand_wordmark),
            contentDescription = "1ife",
            modifier = modifier,
            tint = if (onVault) c.onVault else c.ink,
        )
        return
    }
    val resources = LocalContext.current.resources
    val dark = c.isDark || onVault
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    val assets by produceState<FooterWordmarkAssets?>(null, resources) {
        value = withContext(Dispatchers.Default) {
            // A failure is logged and turned into null, so the renderer stays null and the static
            // icon branch below is shown.
            runCatching { FooterWordmarkAssets.cached(resources) }
                .onFailure { Log.w("1ifeWordmark", "Keeping static logo: cat artwork unavailable", it) }
                .getOrNull()
        }
    }

    // Keyed on both inputs, so a theme switch or newly loaded assets rebuilds the renderer and
    // restarts the loop keyed on it.
    val renderer = remember(assets, dark) {
        assets?.let { FooterWordmarkRenderer(it, FooterWordmarkStyle.fromTokens(dark)) }
    }

    val seconds = remember { mutableFloatStateOf(0f) }

    LaunchedEffect(renderer, lifecycle) {
        if (renderer == null) return@LaunchedEffect
        // The loop is cancelled below RESUMED and started again on resume, taking a fresh first
        // frame as the baseline so time spent paused is not added.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            var lastFrameNanos = withInfiniteAnimationFrameNanos { it }
            while (isActive) {
                val durationScale = coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
                // areAnimatorsEnabled exists only from API 26, so older devices always count
                // motion as enabled.
                val motionEnabled = Build.VERSION.SDK_INT < 26 ||
                    ValueAnimator.areAnimatorsEnabled()
                if (!(durationScale > 0f && motionEnabled)) {
                    // Motion disabled: hold a fixed pose and poll again later.
                    seconds.floatValue = 3.3f
                    delay(1_000)
                    // The baseline is reset after sleeping, so the one-second poll is not counted
                    // as elapsed animation time.
                    lastFrameNanos = withInfiniteAnimationFrameNanos { it }
                    continue
                }

                val frameNanos = withInfiniteAnimationFrameNanos { it }
                val elapsedNanos = frameNanos - lastFrameNanos
                // Advance at most about 30 times per second.
                if (elapsedNanos < 33_333_333L) continue
                // Dividing by the scale slows the animation. With scale 2, a 50 ms gap advances
                // seconds by 0.025.
                seconds.floatValue = FooterWordmarkTiming.INSTANCE.phase(
                    seconds.floatValue + (elapsedNanos / 1_000_000_000f) / durationScale,
                )
                val pauseSeconds = FooterWordmarkTiming.INSTANCE.restSeconds(seconds.floatValue)
                if (pauseSeconds > 0f) {
                    // A rest of 0.5 s at scale 1 waits 500 ms. The value is floored at 1 ms so a
                    // tiny rest still yields.
                    delay(
                        (pauseSeconds * durationScale * 1_000).toLong()
                            .coerceAtLeast(1L),
                    )
                }
                // The baseline is the frame taken before any rest, so the next gap includes the
                // rest time.
                lastFrameNanos = frameNanos
            }
        }
    }
    if (renderer == null) {
        Icon(
            painterResource(R.drawable.brand_wordmark),
            contentDescription = "1ife",
            modifier = modifier,
            tint = if (onVault) c.onVault else if (dark) c.ink else c.navy,
        )
        return
    }

    Canvas(
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = "1ife"
        },
    ) {
        renderer.draw(
            canvas = drawContext.canvas.nativeCanvas,
            frameWidth = size.width,
            frameHeight = size.height,
            progress = seconds.floatValue,
        )
    }
}
