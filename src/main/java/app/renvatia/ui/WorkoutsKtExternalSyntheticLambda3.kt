/*
 * Holds a full set of captured composable arguments and, when invoked with a Composer and an Int,
 * replays them into one of three bodies chosen by classId. Each branch passes all nineteen
 * captured fields in declaration order, followed by the composer and the unboxed Int. The field
 * order must therefore match each target's parameter list exactly. classId itself is never
 * forwarded.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.data.Repository

/** Composable restart lambda that forwards its captured arguments to one of several bodies chosen by [classId]. */
class WorkoutsKtExternalSyntheticLambda3(
    @JvmField val checked: Boolean,
    @JvmField val label: String,
    @JvmField val millis: Long,
    @JvmField val amount: Double,
    @JvmField val count: Int,
    @JvmField val weight: Float,
    @JvmField val entries: List<*>,
    @JvmField val repository: Repository,
    @JvmField val expanded: Boolean,
    @JvmField val onOpen: Function0<*>,
    @JvmField val onClose: Function0<*>,
    @JvmField val onConfirm: Function0<*>,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val onSelect: Function1<*, *>,
    @JvmField val options: List<*>,
    @JvmField val visible: Boolean,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = classId
        // The Composer cast runs before the branch, so a wrong first argument throws whatever
        // classId holds.
        val composer = p1 as Composer
        return when (id) {
            0 -> {
                val intValue = p2 as Int
                WorkoutsKt.`MovesPicker$lambda$225`(checked, label, millis, amount, count, weight, entries, repository,
                    expanded, onOpen, onClose, onConfirm, onDismiss, onSelect, options, visible, changed, changed1,
                    defaults, composer, intValue)
            }
            1 -> {
                val intValue = p2 as Int
                WorkoutsKt.`WorkoutsScreen$lambda$175`(checked, label, millis, amount, count, weight, entries, repository,
                    expanded, onOpen, onClose, onConfirm, onDismiss, onSelect, options, visible, changed, changed1,
                    defaults, composer, intValue)
            }
            else -> {
                // Any classId other than 0 and 1 reaches TextCue. p2 is unboxed from Int in every
                // branch, so a null or non-Int second argument throws.
                val intValue = p2 as Int
                WorkoutsKt.`TextCue$lambda$54`(checked, label, millis, amount, count, weight, entries, repository,
                    expanded, onOpen, onClose, onConfirm, onDismiss, onSelect, options, visible, changed, changed1,
                    defaults, composer, intValue)
            }
        }
    }
}
