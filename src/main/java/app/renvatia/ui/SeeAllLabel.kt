/*
 * Shows a clickable "see all" text in small blue style. Tapping it calls onOpenLife with null, so
 * no age is selected, unlike ChapterAgeClick, which passes a chapter's age.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

// "See all" link that opens the life view without a selected age.
internal class SeeAllLabel(
    private val onOpenLife: (String?) -> Unit,
) {

    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.common_seeAll),
            color = C.blueText,
            style = Txt.sm,
            modifier = Modifier.clickable { onOpenLife(null) },
        )
    }
}
