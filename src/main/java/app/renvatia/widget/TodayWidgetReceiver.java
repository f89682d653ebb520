/*
 * Glance receiver that creates one TodayWidget when it is constructed and returns that same
 * instance on every getGlanceAppWidget call. Its $stable value is copied from GlanceAppWidget.
 */
package app.renvatia.widget;

import androidx.glance.appwidget.GlanceAppWidget;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class TodayWidgetReceiver extends GlanceAppWidgetReceiver {
    public static final int $stable = GlanceAppWidget.$stable;
    private final GlanceAppWidget glanceAppWidget;

    public TodayWidgetReceiver() {
        GlanceAppWidget glanceAppWidget;
        glanceAppWidget = new TodayWidget();
        this.glanceAppWidget = glanceAppWidget;
    }

    @Override
    public GlanceAppWidget getGlanceAppWidget() {
        return this.glanceAppWidget;
    }
}
