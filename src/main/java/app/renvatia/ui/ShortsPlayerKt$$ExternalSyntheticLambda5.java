/*
 * Packs an icon, a label, an action and a changed value into a two-argument function for Compose.
 * invoke takes a Composer and boxed Integer flags, unboxes the flags and passes all six values to
 * the static function in ShortsPlayerKt, HomeSpacesCardKt or StoryViewerKt that classId selects.
 */
package app.renvatia.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShortsPlayerKt$$ExternalSyntheticLambda5 implements Function2 {
    public final ImageVector icon;
    public final String label;
    public final Function0 action;
    public final int changed;
    public final int classId;

    public ShortsPlayerKt$$ExternalSyntheticLambda5(ImageVector icon, String label, Function0 action, int changed, int classId) {
        this.classId = classId;
        this.icon = icon;
        this.label = label;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Every case forwards the same arguments in the same order, so only classId decides which
        // function runs. Any value other than 0 or 1 goes to StoryViewerKt.
        switch (this.classId) {
            case 0:
                return ShortsPlayerKt.$r8$lambda$zOm_TRcTji2RNISx_sl8nFR1nW8(this.icon, this.label, this.action, this.changed, (Composer) composer, ((Integer) flags).intValue());
            case 1:
                return HomeSpacesCardKt.$r8$lambda$85x5zC9KBipevYYRTv_rIZiG4FA(this.icon, this.label, this.action, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return StoryViewerKt.$r8$lambda$6O1sFeEBHQ4zIEUM6MSOS7FbHVg(this.icon, this.label, this.action, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
