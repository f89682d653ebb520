package app.renvatia.ui.kit

import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.renvatia.ui.Ph
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The kit's dialog: its confirm button works only while enabled, its cancel button dismisses. */
@RunWith(RobolectricTestRunner::class)
class KitTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun gameDialogConfirmsOnlyWhenEnabledAndCancelDismisses() {
        val title = mutableStateOf("")
        var saved = 0
        var dismissed = 0
        rule.setContent {
            GameDialog(
                title = "New notebook",
                onDismiss = { dismissed++ },
                confirmText = "Save",
                onConfirm = { saved++ },
                icon = Ph.pen,
                confirmEnabled = title.value.isNotBlank(),
            ) { Text("Title: ${title.value}") }
        }
        rule.onNodeWithText("Save").assertIsNotEnabled().performClick()
        assertEquals(0, saved)

        title.value = "Trip"
        rule.onNodeWithText("Title: Trip").assertExists()
        rule.onNodeWithText("Save").performClick()
        assertEquals(1, saved)

        rule.onNodeWithText("Cancel").performClick()
        assertEquals(1, dismissed)
    }
}
