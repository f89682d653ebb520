/*
 * Holds the arguments of a pass section composable so it can be called again as a recompose
 * callback.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

/** Recomposes one of two pass section composables; [classId] picks which one. */
class PassSectionRecompose(
  val folder: String,
  val rec: PassCat,
  val canRenameFolder: Boolean,
  val canMoveToFolder: Boolean,
  val members: Int,
  val onAction: Function1<*, *>,
  val onOpen: Function0<*>,
  val changed: Int,
  val classId: Int
) : (Composer, Int) -> Any? {

  /**
   * Zero calls the content composable and any other value calls the row. Both receive the same
   * arguments, with the composer and force flag passed straight through.
   */
  override fun invoke(composer: Composer, force: Int): Any? = when (classId) {
    0 -> passSectionContent(folder, rec, canRenameFolder, canMoveToFolder, members, onAction, onOpen, changed, composer, force)
    else -> passSectionRow(folder, rec, canRenameFolder, canMoveToFolder, members, onAction, onOpen, changed, composer, force)
  }
}
