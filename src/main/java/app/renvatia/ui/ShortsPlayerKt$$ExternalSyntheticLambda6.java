/*
 * Holds a list, an index, two Function0 actions and a changed value. On invoke it forwards them,
 * with the Composer and the unboxed flags, to one of two static functions in ShortsPlayerKt.
 */
package app.renvatia.ui;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShortsPlayerKt$$ExternalSyntheticLambda6 implements Function2 {
    public final List items;
    public final int index;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changed;
    public final int classId;

    public ShortsPlayerKt$$ExternalSyntheticLambda6(List items, int index, Function0 firstAction, Function0 secondAction, int changed, int classId) {
        this.classId = classId;
        this.items = items;
        this.index = index;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // classId 0 selects the first function and any other value selects the second. Both get
        // identical arguments, so an unexpected classId quietly runs the second function and does
        // not fail.
        switch (this.classId) {
            case 0:
                return ShortsPlayerKt.$r8$lambda$QlDKIJJ6MBYcZXolKFPKRciWgoM(this.items, this.index, this.firstAction, this.secondAction, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return ShortsPlayerKt.$r8$lambda$NZrtq1C_BDMMjVW_FrbNGJu6r2k(this.items, this.index, this.firstAction, this.secondAction, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
