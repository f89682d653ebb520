/*
 * Holds composable lambdas that draw short text labels and headings: save, delete and cancel
 * labels and several titles, each read with stringResource so the text follows the current locale.
 * Labels with a RowScope receiver fit row-content slots such as Material3 button content, while
 * the receiverless ones fit plain slots. None captures state, so each value is built once when the
 * object is first touched and the same instance is passed on every recomposition instead of a
 * fresh lambda. Choosing a different lambda changes a slot's text or color.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsGymSheetsKt {
    // Composable lambdas without captured state, created once and shared by their call sites.
    internal val lambda_1: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_save), color = C.blueText) }

    /**
     * Every delete label here (lambda_2, 17, 18 and 20) uses C.redText.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_delete), color = C.redText) }

    /**
     * The cancel labels differ in color: lambda_3, 11, 15 and 28 use C.muted while lambda_21, 24,
     * 29 and 30 use C.blueText, so a caller picks the color by which lambda it references.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.muted) }

    /**
     * Identical to lambda_16 and lambda_19; all three draw the mobile_gymCustomNew heading in
     * Txt.h3.
     */
    internal val lambda_4: @Composable () -> Unit = @Composable { Text(
        stringResource(R.string.mobile_gymCustomNew),
        style = Txt.h3
    )
    }

    internal val lambda_5: @Composable () -> Unit = @Composable { Text(stringResource(R.string.common_save), color = C.blueText) }

    internal val lambda_6: @Composable () -> Unit = @Composable { Text(stringResource(R.string.common_delete), color = C.redText) }

    internal val lambda_7: @Composable () -> Unit = @Composable { ComposableSingletonsGymSheetsKt.lambda_3() }

    /**
     * Same text and style as lambda_13, but this one needs a RowScope receiver, so it only fits
     * slots whose content runs inside a row; lambda_13 fits receiverless slots.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.mobile_gymSettings), style = Txt.h3) }

    internal val lambda_9: @Composable () -> Unit = @Composable { ComposableSingletonsGymSheetsKt.lambda_4() }

    internal val lambda_10: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_save), color = C.blueText) }

    internal val lambda_11: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.muted) }

    internal val lambda_12: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_save), color = C.blueText) }

    internal val lambda_13: @Composable () -> Unit = @Composable { Text(stringResource(R.string.mobile_gymSettings), style = Txt.h3) }

    internal val lambda_14: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_save), color = C.blueText) }

    internal val lambda_15: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.muted) }

    internal val lambda_16: @Composable () -> Unit = @Composable { Text(
        stringResource(R.string.mobile_gymCustomNew),
        style = Txt.h3
    )
    }

    internal val lambda_17: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_delete), color = C.redText) }

    internal val lambda_18: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_delete), color = C.redText) }

    internal val lambda_19: @Composable () -> Unit = @Composable { Text(
        stringResource(R.string.mobile_gymCustomNew),
        style = Txt.h3
    )
    }

    internal val lambda_20: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_delete), color = C.redText) }

    internal val lambda_21: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.blueText) }

    /**
     * lambda_22 and lambda_23 are identical headings for mobile_gymUnifiedAdd.
     */
    internal val lambda_22: @Composable () -> Unit = @Composable { Text(
        stringResource(R.string.mobile_gymUnifiedAdd),
        style = Txt.h3
    )
    }

    internal val lambda_23: @Composable () -> Unit = @Composable { Text(
        stringResource(R.string.mobile_gymUnifiedAdd),
        style = Txt.h3
    )
    }

    internal val lambda_24: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.blueText) }

    /**
     * Each heading here reads a different resource but keeps the Txt.h3 style used by every
     * heading in this object.
     */
    internal val lambda_25: @Composable () -> Unit = @Composable { Text(stringResource(R.string.mobile_gymCustomEdit), style = Txt.h3) }

    internal val lambda_26: @Composable () -> Unit = @Composable { Text(stringResource(R.string.mobile_workoutSaved), style = Txt.h3) }

    internal val lambda_27: @Composable () -> Unit = @Composable { Text(stringResource(R.string.mobile_addCustomEx), style = Txt.h3) }

    /**
     * Unlike the receiverless cancel label lambda_3, this one and lambda_29 and lambda_30 take a
     * RowScope receiver.
     */
    internal val lambda_28: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.muted) }

    internal val lambda_29: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.blueText) }

    internal val lambda_30: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.common_cancel), color = C.blueText) }
}
