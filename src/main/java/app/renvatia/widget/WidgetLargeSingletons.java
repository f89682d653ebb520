/*
 * Holds two ComposableLambdaImpl instances, each wrapping the matching WidgetLarge lambda
 * singleton with its own constant, created once at class initialization. The getters return the
 * current values of the public static fields, which can still be reassigned.
 */
package app.renvatia.widget;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class WidgetLargeSingletons {
    public static final WidgetLargeSingletons INSTANCE = new WidgetLargeSingletons();
    public static Function2 lambda1 = new ComposableLambdaImpl(638790024, WidgetLargeLambda1.INSTANCE, false);
    public static Function2 lambda2 = new ComposableLambdaImpl(1036976370, WidgetLargeLambda2.INSTANCE, false);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
