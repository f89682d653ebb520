package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow

/**
 * The modal's child-folder list plus the empty hint. Folders whose ids are in [exclude] are left out;
 * tapping a row moves [at] to that folder.
 */
@Composable
private fun ColumnScope.FolderPickerSectionContent(
  listing: DriveApi.Listing?,
  exclude: Set<String>,
  at: MutableState<String?>,
) {
  // A null listing draws no rows. Excluded ids are dropped before rendering, and each tap only
  // moves [at].
  listing
    ?.folders
    ?.filter { it.id !in exclude }
    ?.forEach { f ->
      ListRow(
        title = "📁 ${f.name}",
        subtitle = stringResource(R.string.mobile_filesCountFiles, "${f.files}"),
        onClick = { at.value = f.id }
      )
    }
  // This checks the unfiltered list, so if every folder is excluded, neither rows nor the hint
  // appear.
  if (listing != null && listing.folders.isEmpty())
    Text(
      stringResource(R.string.common_nothingYet),
      Modifier.padding(S.md),
      color = C.muted,
      style = Txt.sm
    )
}
