/*
 * Lazy-list row composable that labels the members section and offers a button. The button sets
 * adding to true so that observers of that state can react.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.PrimaryButton

// Members header + add button.
internal class AddMemberItem(private val adding: MutableState<Boolean>) : @Composable (LazyItemScope) -> Unit {
@Composable override fun invoke(scope: LazyItemScope) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f lets the label take all spare width, which pushes the button to the end of the
        // row.
        Text(stringResource(R.string.mobile_passMembers), color = C.ink, style = Txt.label,
            modifier = Modifier.weight(1f))
        // Tagged so UI tests can find the add-member button.
        PrimaryButton(stringResource(R.string.mobile_passAddMember), { adding.value = true },
            modifier = Modifier.testTag("pass-add-member"))
    }
}
}
