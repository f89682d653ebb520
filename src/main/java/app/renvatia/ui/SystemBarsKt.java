/*
 * A composable that, after each composition it takes part in, makes the host activity's window
 * draw edge-to-edge and sets the status and navigation bar appearance from isLight. SystemBars
 * tracks whether isLight or the view changed, remembers a lambda, and registers it with
 * SideEffect. applyLightBars does the window work. In edit mode nothing touches the window.
 */
package app.renvatia.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Lays content out edge-to-edge and sets status + nav bar icon contrast: the bars get the light
 * appearance (dark icons) when [isLight] is false, and the dark appearance when it is true.
 */
public final class SystemBarsKt {
    public static final void SystemBars(boolean isLight, Composer composer, int changed) {
        Composer impl = composer;
        impl.startRestartGroup(336935289);
        int dirty = changed;
        // When the caller's flags carry no change information for isLight, the composer is asked
        // directly: 4 records that it changed and 2 that it did not.
        if ((changed & 6) == 0) {
            if (impl.changed(isLight)) {
                dirty = changed | 4;
            } else {
                dirty = changed | 2;
            }
        }

        // Skipping happens only when isLight is known to be unchanged and the composer allows
        // skipping. The restart block is still installed below.
        if ((dirty & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            View view = (View) impl.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // In edit mode the window is left alone. The restart scope is still registered and the
            // method returns early, so no side effect is remembered.
            if (view.isInEditMode()) {
                ScopeUpdateScope scope = impl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope((Function2<Composer, Integer, Unit>) (restartComposer, force) -> {
                        SystemBars(isLight, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                        return Unit.INSTANCE;
                    });
                }
                return;
            }

            impl.startReplaceGroup(-1450255587);
            boolean invalid;
            // The non-short-circuit | makes changedInstance run on every pass, even when isLight
            // already changed. The lambda is rebuilt when either value differs and reused
            // otherwise.
            if ((dirty & 14) == 4 | impl.changedInstance(view)) {
                invalid = true;
            } else {
                invalid = false;
            }

            Object effect = impl.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                effect = (Function0<Unit>) () -> applyLightBars(view, isLight);
                impl.updateRememberedValue(effect);
            }

            impl.endReplaceGroup();
            // SideEffect runs the lambda after the composition is applied. The window is therefore
            // updated on every pass that reaches here, not only when the lambda was rebuilt.
            EffectsKt.SideEffect((Function0) effect, impl, 0);
        }

        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2<Composer, Integer, Unit>) (restartComposer, force) -> {
                SystemBars(isLight, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }

    }

    private static final Unit applyLightBars(View view, boolean isLight) {
        Context context = view.getContext();
        Activity activity;
        // If the view's context is not itself an Activity, for example a wrapper around one, the
        // bars are left untouched.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Passing false lets content draw behind the system bars rather than being inset
                // by them.
                WindowCompat.setDecorFitsSystemWindows(window, false);
                // The controller implementation is chosen by SDK level inside WindowInsetsControllerCompat.
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);

                boolean lightBars = !isLight;
                // The status and navigation bars always receive the same value, so they never
                // disagree.
                controller.setAppearanceLightStatusBars(lightBars);
                controller.setAppearanceLightNavigationBars(lightBars);
            }
        }

        return Unit.INSTANCE;
    }
}
