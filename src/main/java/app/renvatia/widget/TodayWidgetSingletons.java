/*
 * Holds one ComposableLambda wrapping TodayWidgetLambda1, created at class initialization;
 * getLambda1 returns the public static field, which can still be reassigned.
 */
package app.renvatia.widget;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class TodayWidgetSingletons {
    public static final TodayWidgetSingletons INSTANCE = new TodayWidgetSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(806262253, false, TodayWidgetLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
