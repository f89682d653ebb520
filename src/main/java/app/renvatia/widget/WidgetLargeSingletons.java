/*
 * Holds two ComposableLambda instances, each wrapping the matching WidgetLarge lambda
 * singleton with its own constant, created once at class initialization. The getters return the
 * current values of the public static fields, which can still be reassigned.
 */
package app.renvatia.widget;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class WidgetLargeSingletons {
    public static final WidgetLargeSingletons INSTANCE = new WidgetLargeSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(638790024, false, WidgetLargeLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1036976370, false, WidgetLargeLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
