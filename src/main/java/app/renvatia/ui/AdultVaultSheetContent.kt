/*
 * Builds the move-file sheet: a root button, one button per folder in the current vault, and a
 * new-folder button. All state arrives as shared MutableState holders, so the sheet only writes to
 * them. Move taps clear move and hand a move action to adultVaultMutate with the busy, error,
 * vault and loadedAt holders. The new-folder tap clears move and sets createFolder, with no
 * network call.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.AdultApi
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.CoroutineScope

// Bottom sheet content for moving a file to the root or into a folder.
internal class AdultVaultSheetContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val file: AdultApi.File,
    private val move: MutableState<Any?>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val vaultState: MutableState<AdultApi.Vault?>,
    private val loadedAt: MutableLongState,
    private val createFolder: MutableState<Boolean>,
) {
    /**
     * Scrolls vertically so a long folder list stays reachable inside the sheet.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier
                .fillMaxWidth()
                .adultTouch()
                .verticalScroll(rememberScrollState())
                .padding(S.md),
            verticalArrangement = Arrangement.spacedBy(S.sm),
        ) {
            Text(stringResource(R.string.adult_move), style = Txt.h3, color = C.ink)
            // The root button sends folderId as JSON null through MoveToRootAction.
            SecondaryButton(
                text = stringResource(R.string.adult_root),
                modifier = Modifier.fillMaxWidth(),
                onClick = remember(
                    this@AdultVaultSheetContent.scope,
                    this@AdultVaultSheetContent.context,
                    this@AdultVaultSheetContent.file,
                ) {
                    {
                        // Move is cleared before the mutation starts, so it is already null when
                        // adultVaultMutate runs.
                        this@AdultVaultSheetContent.move.value = null
                        // The shared busy, error, vault and loadedAt holders go to
                        // adultVaultMutate along with the action, and this sheet never writes them
                        // itself.
                        adultVaultMutate(
                            this@AdultVaultSheetContent.scope,
                            this@AdultVaultSheetContent.busy,
                            this@AdultVaultSheetContent.error,
                            this@AdultVaultSheetContent.context,
                            this@AdultVaultSheetContent.vaultState,
                            this@AdultVaultSheetContent.loadedAt,
                            MoveToRootAction(
                                this@AdultVaultSheetContent.context,
                                this@AdultVaultSheetContent.file,
                            ),
                        )
                    }
                },
            )
            // Reading vaultState.value here ties this composition to that state, so the folder
            // buttons follow vault changes. A null vault gives an empty list, which leaves only
            // the root and new-folder buttons.
            val currentVault = this@AdultVaultSheetContent.vaultState.value
            (currentVault?.folders ?: emptyList()).forEach { fold ->
                SecondaryButton(
                    text = fold.name,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = remember(
                        this@AdultVaultSheetContent.scope,
                        this@AdultVaultSheetContent.context,
                        this@AdultVaultSheetContent.file,
                        fold,
                    ) {
                        {
                            this@AdultVaultSheetContent.move.value = null
                            adultVaultMutate(
                                this@AdultVaultSheetContent.scope,
                                this@AdultVaultSheetContent.busy,
                                this@AdultVaultSheetContent.error,
                                this@AdultVaultSheetContent.context,
                                this@AdultVaultSheetContent.vaultState,
                                this@AdultVaultSheetContent.loadedAt,
                                MoveToFolderAction(
                                    this@AdultVaultSheetContent.context,
                                    this@AdultVaultSheetContent.file,
                                    fold,
                                ),
                            )
                        }
                    },
                )
            }
            // The new-folder button starts no action and calls no network. It only clears move and
            // sets createFolder to true.
            SecondaryButton(
                text = stringResource(R.string.adult_newFolder),
                modifier = Modifier.fillMaxWidth(),
                onClick = remember {
                    {
                        this@AdultVaultSheetContent.move.value = null
                        this@AdultVaultSheetContent.createFolder.value = true
                    }
                },
            )
            // Adds a gap below the last button inside the scrolled column.
            Spacer(Modifier.height(S.md))
        }
    }
}
