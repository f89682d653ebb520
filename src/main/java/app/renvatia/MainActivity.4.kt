package app.renvatia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.renvatia.ui.AppHeader
import app.renvatia.ui.shell.AppTab

class MainActivity : ComponentActivity() {

    /**
     * Each accessor below only reads or writes a MutableState's value. A read during composition
     * subscribes that scope to the state. A write schedules recomposition of every scope that read
     * it.
     */
    private fun mainScreenBool5(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool6(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString16(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenString19(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenDouble22(value: MutableState<Double>): Double {
        return value.value
    }

    internal fun mainScreenBool25(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool26(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun setMainScreenDouble23(field: MutableState<Double>, value: Double) {
        field.value = value
    }

    private fun mainScreenBool28(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool29(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString31(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenBool34(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool35(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenBool37(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool38(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenBool40(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool41(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenAppTab43(value: MutableState<AppTab>): AppTab {
        return value.value
    }

    private fun mainScreenScreen46(value: MutableState<Screen>): Screen {
        return value.value
    }

    private fun mainScreenBool49(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool50(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString52(value: MutableState<String>): String {
        return value.value
    }

    /**
     * Closes the create dialog and returns to Screen.Main. The caller's onDismiss runs at most
     * once per close, and only if the dialog was open.
     */
    private fun mainScreenOnDismiss(
        onDismiss: () -> Unit,
        showCreateDialog: MutableState<Boolean>,
        screen: MutableState<Screen>,
    ) {
        // The flag must be read before the next line clears it. If the order were swapped,
        // onDismiss would never run.
        if (mainScreenBool49(showCreateDialog)) onDismiss()
        setMainScreenBool50(showCreateDialog, false)
        // This runs even when the dialog was already closed, so the screen is reset on every call.
        setMainScreenScreen47(screen, Screen.Main)
    }

    internal fun mainScreenBool69(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool70(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun mainScreenString72(value: MutableState<String>): String {
        return value.value
    }

    internal fun mainScreenLong75(value: MutableState<Long>): Long {
        return value.value
    }

    internal fun setMainScreenLong76(field: MutableState<Long>, value: Long) {
        field.value = value
    }

    internal fun mainScreenDouble78(value: MutableState<Double>): Double {
        return value.value
    }

    internal fun setMainScreenDouble79(field: MutableState<Double>, value: Double) {
        field.value = value
    }

    internal fun mainScreenInt81(value: MutableState<Int>): Int {
        return value.value
    }

    internal fun setMainScreenInt82(field: MutableState<Int>, value: Int) {
        field.value = value
    }

    private fun mainScreenBool84(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool85(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun mainScreenFloat87(value: MutableState<Float>): Float {
        return value.value
    }

    internal fun setMainScreenFloat88(field: MutableState<Float>, value: Float) {
        field.value = value
    }

    internal fun mainScreenBool90(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool91(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    /**
     * A full-size page with an AppHeader whose only action is a back button wired to onBack. The
     * caller's content goes below the header.
     */
    @Composable
    private fun GpsSubScreen(
        title: String,
        onBack: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppHeader(title = title, actions = {
                TextButton(onClick = onBack) { Text("← Меры") }
            })
            // weight(1f) gives the content all the height the header leaves. Tall content is
            // bounded here instead of pushing the header off screen.
            Box(modifier = Modifier.weight(1f)) { content() }
        }
    }

}
