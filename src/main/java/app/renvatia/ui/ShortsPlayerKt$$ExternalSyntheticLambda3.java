/*
 * Turns two captured values and an integer selector into a one-argument function. invoke casts the
 * argument and both captured values to the types the chosen case expects, then forwards them to
 * one static function in ShortsPlayerKt, SharedEventFormKt or YouTubeConnectionKt.
 */
package app.renvatia.ui;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.renvatia.net.CalendarApi;
import app.renvatia.net.SharedCalendarApi;
import app.renvatia.net.YouTubeAutoConnect;

import kotlin.jvm.functions.Function1;

public final class ShortsPlayerKt$$ExternalSyntheticLambda3 implements Function1 {
    public final Object first;
    public final Object second;
    public final int classId;

    public ShortsPlayerKt$$ExternalSyntheticLambda3(Object first, Object second, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // classId chooses the case, and any value other than 0, 1 or 2 runs the default branch. If
        // first, second or arg has the wrong type for that case, the cast throws
        // ClassCastException. In the Boolean cases, a null arg throws NullPointerException when it
        // is unboxed.
        switch (this.classId) {
            case 0:
                PlayerView playerView = (PlayerView) arg;
                return ShortsPlayerKt.$r8$lambda$_Verk4TV4AcA0m_DxeKSMkER4p4((ExoPlayer) this.first, (MutableState) this.second, playerView);
            case 1:
                boolean p = (Boolean) arg;
                return SharedEventFormKt.$r8$lambda$FeKHj5CIKMdacXION7JjveHv1bA((Function1) this.first, (CalendarApi.Activity) this.second, p);
            case 2:
                boolean p2 = (Boolean) arg;
                return SharedEventFormKt.$r8$lambda$tQp8UGgxaqv_Et_GdzgFX3WrTts((Function1) this.first, (SharedCalendarApi.Upcoming) this.second, p2);
            default:
                boolean shown = (Boolean) arg;
                return YouTubeConnectionKt.$r8$lambda$_V_5wptDz1NrAo6yW0RNCVHV1wk((YouTubeAutoConnect) this.first, (MutableState) this.second, shown);
        }
    }
}
