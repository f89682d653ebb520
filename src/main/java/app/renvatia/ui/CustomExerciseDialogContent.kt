/*
 * Renders a text button that, when tapped, saves a new entry through GymApi.addCustom on the given
 * scope. The name, muscle and timed states supply the request and are read at click time. A
 * success goes to onSaved, and a failure's message goes into the error state.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import app.renvatia.net.GymApi

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CustomExerciseDialogContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onSaved: (GymApi.Exercise) -> Unit,
    private val nameDelegate: MutableState<String>,
    private val muscleDelegate: MutableState<String>,
    private val timedDelegate: MutableState<Boolean>,
    private val errorDelegate: MutableState<String?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Nothing changed since the last composition: keep what was emitted before
        if (i and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // A name made only of spaces counts as blank, so the button stays disabled until a
        // non-space character is typed.
        val enabled = !nameDelegate.value.isBlank()
        composer.startReplaceGroup(-97559394)
        // The click handler is rebuilt only when scope, context or onSaved change. The state
        // holders are left out because the handler reads their values when it runs, so a cached
        // handler still sees the current input.
        val invalid = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changed(onSaved)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            val save: () -> Unit = {
                scope.launch {
                    val result = try {
                        Result.success(
                            GymApi.addCustom(
                                context,
                                nameDelegate.value.trim(),
                                muscleDelegate.value,
                                timedDelegate.value,
                                false,
                            )
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that a cancelled scope stops the coroutine,
                        // rather than being shown as a save error.
                        throw e
                    } catch (err: Throwable) {
                        Result.failure(err)
                    }
                    result.onSuccess(onSaved)
                    // On success the error state is left as it was. On failure it takes the
                    // exception's message, which may be null and would then clear an earlier
                    // error.
                    result.exceptionOrNull()?.let { errorDelegate.value = it.message }
                }
            }
            remembered = save
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        // Only onClick, enabled and the label are passed; the rest use their defaults
        TextButton(
            onClick,
            null,
            enabled,
            null,
            null,
            null,
            null,
            null,
            null,
            `ComposableSingletons$GymSheetsKt`.INSTANCE.`getLambda_14$calendar_release`(),
            composer,
            805306368,
            506,
        )
    }
}
