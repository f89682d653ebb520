/*
 * Holds the money sheets' fixed slot contents as fields of one singleton object, so callers pass
 * the same lambda instance on every call. Fields with a RowScope receiver can only go where the
 * slot supplies a row, such as Material3 button content, while the plain ones fit any no-argument
 * composable slot. Most fields just forward to another lambda object; the rest build a single Text
 * from a string resource or a literal. The object initializes its fields once, on first access,
 * but stringResource runs only when a lambda is invoked during composition, so a locale change
 * still shows the new text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * Composable lambdas shared by the money sheets, created once and reused
 * instead of being rebuilt on every recomposition.
 */
internal object MoneySheetsLambdas {
    /**
     * Like the other forwarding fields, this only exposes an existing lambda object under this
     * name, and its content comes entirely from that object.
     */
    val lambda1: @Composable (() -> Unit) =
        MoneySheetsLambda1

    val lambda2: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda12

    val lambda3: @Composable (() -> Unit) =
        MoneySheetsLambda23

    val lambda4: @Composable (() -> Unit) =
        MoneySheetsLambda24

    val lambda5: @Composable (() -> Unit) =
        MoneySheetsLambda25

    val lambda6: @Composable (() -> Unit) =
        MoneySheetsLambda26

    val lambda7: @Composable (() -> Unit) =
        MoneySheetsLambda27

    val lambda8: @Composable (() -> Unit) =
        MoneySheetsLambda28

    /**
     * Shows a literal zero, not a resource string, so this text is the same in every locale.
     */
    val lambda9: @Composable (() -> Unit) =
        @Composable {
            Text(
                "0",
                style = Txt.h3,
                color = C.muted,
            )
        }

    val lambda10: @Composable (() -> Unit) =
        MoneySheetsLambda2

    val lambda11: @Composable (() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.mobile_moneyNoteOptional),
                style = Txt.xs,
            )
        }

    val lambda12: @Composable (() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.mobile_moneyWhat),
                style = Txt.sm,
                color = C.muted,
            )
        }

    val lambda13: @Composable (() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.mobile_moneyStoreOptional),
                style = Txt.xs,
            )
        }

    /**
     * The RowScope receiver only makes the type match a row slot; the Text itself uses nothing
     * from the scope.
     */
    val lambda14: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.common_save),
                color = C.blueText,
            )
        }

    /**
     * Pairs with the Save lambda above and shares its receiver type, so both can fill the same
     * kind of slot.
     */
    val lambda15: @Composable (RowScope.() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.common_cancel),
                color = C.muted,
            )
        }

    val lambda16: @Composable (() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.mobile_trvOdometer),
                style = Txt.xs,
            )
        }

    val lambda17: @Composable (() -> Unit) =
        @Composable {
            Text(
                stringResource(R.string.mobile_trvLitres),
                style = Txt.xs,
            )
        }

    /**
     * Changing which object a forwarding field points to changes every sheet that reads that
     * field.
     */
    val lambda18: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda10

    val lambda19: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda11

    val lambda20: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda13

    val lambda21: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda14

    val lambda22: @Composable (() -> Unit) =
        MoneySheetsLambda15

    val lambda23: @Composable (() -> Unit) =
        MoneySheetsLambda16

    val lambda24: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda17

    val lambda25: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda18

    val lambda26: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda19

    val lambda27: @Composable (RowScope.() -> Unit) =
        MoneySheetsLambda20

    val lambda28: @Composable (() -> Unit) =
        MoneySheetsLambda21

    val lambda29: @Composable (() -> Unit) =
        MoneySheetsLambda22
}
