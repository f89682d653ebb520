/*
 * The Drive's sort button: a menu of the three orders the listing knows ("date", "name", "size").
 * A pick closes the menu, stores the order in the "files" preferences beside the grid flag and
 * hands it to [onSort]; the current order carries a check.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R

@Composable
fun FilesSortMenu(sort: String, onSort: (String) -> Unit) {
    val context = LocalContext.current
    val open = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open.value = true }) {
            Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = stringResource(R.string.mobile_filesSort))
        }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            val options = listOf(
                "date" to stringResource(R.string.mobile_filesSortDate),
                "name" to stringResource(R.string.mobile_filesSortName),
                "size" to stringResource(R.string.mobile_filesSortSize),
            )
            with(FormMenuRowDropdownContent(options, { key ->
                context.getSharedPreferences("files", Context.MODE_PRIVATE).edit().putString("sort", key).apply()
                onSort(key)
            }, sort, open)) { Content() }
        }
    }
}
