/*
 * Singleton Function2 composable body that emits no UI; the generic invoke unboxes its two
 * arguments and returns Unit.
 */
package app.renvatia.widget;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TodayWidgetLambda1 implements Function2 {
    public static final TodayWidgetLambda1 INSTANCE = new TodayWidgetLambda1();

    public final void invoke(Composer composer, int i) {
        // When the low two flag bits equal 2 and the composer is skipping, skipToGroupEnd jumps
        // past this group.
        if ((i & 3) == 2) {
            Composer composerImpl = composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public TodayWidgetLambda1() {
    }
}
