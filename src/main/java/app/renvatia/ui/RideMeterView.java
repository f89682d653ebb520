/*
 * Two views a ride meter switches between, speed and map, exposed in declaration order through
 * getEntries.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RideMeterView {
    SPEED, MAP;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
