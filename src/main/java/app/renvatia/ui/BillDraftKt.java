/*
 * Keeps the bill screen's fixed colour-name list and turns a stored amount back into text for an
 * input field.
 */
package app.renvatia.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

// Editable currency text, typed into a field: two decimals, no grouping.
public final class BillDraftKt {

    private static final List<String> billColours = CollectionsKt.listOf(
            new String[]{"blue", "green", "red",
                    "yellow", "navy", "muted"});

    public static final List<String> getBillColours() {
        return billColours;
    }

    // 500.0 → "500", 66.66 → "66.66": whole amounts drop their ".00".
    public static final String moneyInput(double amount) {
        // Rounds to two places in Locale.US, then strips only an exact ".00" tail: 12.5 gives
        // "12.50", and 99.999 gives "100".
        return StringsKt.removeSuffix(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1)), ".00");
    }
}
