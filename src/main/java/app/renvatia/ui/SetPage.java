/*
 * A package-private list of the sixteen settings pages, from Profile to Account, in the order
 * getEntries returns them.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SetPage {
    Profile, Security, Sessions, Links, Plan, Pro, Appearance, Notifications,
    Uploads, OfflineMusic, Devices, Map, Permissions, Tools, Advanced, Account;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
