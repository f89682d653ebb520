/*
 * Renders the calendar screen's body inside a column: a two-level tab bar of groups and tools, a
 * personal/shared scope switch for the calendar group, and a content area below them. All state
 * lives in the MutableState holders passed in. Tab and scope clicks only write those holders, and
 * the next recomposition picks what to show. The group value selects the content: the calendar
 * group shows either the shared view or the day panel with its inspector, and every other group
 * shows the current tool's view.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.CalendarApi
import app.renvatia.ui.kit.TabItem
import app.renvatia.ui.kit.TwoLevelTabs
import java.time.LocalDate
import java.time.YearMonth

/**
 * Every constructor parameter is a val. The loaded month data (d, byDay, kinds) therefore stays
 * fixed for the life of an instance, while the holders are read afresh on each call.
 */
private class CalendarScreen9(
    private val subTools: List<Tool>,
    private val current: Tool?,
    private val groupDelegate: MutableState<String>,
    private val toolDelegate: MutableState<Tool?>,
    private val toolLabel: Map<Tool, String>,
    private val sharedModeDelegate: MutableState<Boolean>,
    private val dayPopupDelegate: MutableState<LocalDate?>,
    private val radialDelegate: MutableState<Pair<String, List<CalendarApi.Activity>>?>,
    private val todayDate: LocalDate,
    private val monthDelegate: MutableState<YearMonth>,
    private val selectedDelegate: MutableState<LocalDate?>,
    private val nav: FeatureNav,
    private val reloadDelegate: MutableState<Int>,
    private val d: CalendarApi.Month,
    private val byDay: Map<String, List<CalendarApi.Activity>>,
    private val kinds: Map<String, CalendarApi.Kind>,
    private val errorDelegate: MutableState<String?>,
    private val monthSpendDelegate: MutableState<List<CalendarApi.Activity>?>,
    private val sideDayVisibleDelegate: MutableState<Boolean>,
    private val budgetDelegate: MutableState<List<CalendarApi.Budget>>,
    private val catsDelegate: MutableState<List<CalendarApi.Category>>,
    private val billsDelegate: MutableState<List<CalendarApi.Bill>>,
    private val assetsDelegate: MutableState<List<CalendarApi.Asset>>,
) {
    /**
     * Must be called from a column, because the content box takes its height from the ColumnScope
     * passed in.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // These ids are the values stored in groupDelegate. Only "calendar" turns on the scope
        // switch and the day panel layout.
        val groups = listOf(
            TabItem("calendar", stringResource(R.string.nav_calendar), Ink.calendar),
            TabItem("money", stringResource(R.string.mobile_calCatMoney), Ink.payments),
            TabItem("daily", stringResource(R.string.mobile_calCatDaily), Ink.taskAlt),
            TabItem("records", stringResource(R.string.mobile_calCatRecords), Ph.packageIcon)
        )
        val activeTools = subTools
        val activeTool = current
        val activeToolLabel = toolLabel
        // Each tool tab uses its enum constant name as its id, so onTool can turn it back with
        // Tool.valueOf. A tool missing from toolLabel gets an empty label rather than failing.
        val toolTabItems = activeTools.map { t ->
            val label = activeToolLabel.get(t) ?: ""

            TabItem(t.name, label)
        }
        // Changing group also clears the selected tool, so a tool from the old group never stays
        // active under the new one.
        TwoLevelTabs(groups = groups, activeGroup = groupDelegate.value, onGroup = { g ->
            groupDelegate.setValue(g)
            toolDelegate.setValue(null)
        }, tools = toolTabItems, activeTool = activeTool?.name, onTool = { n ->
            toolDelegate.setValue(Tool.valueOf(n))
        }, 
        )
        if (groupDelegate.value == "calendar") {
            // Switching scope closes any open day popup and radial view. Union avatars are built
            // only in personal mode and passed as null in shared mode.
            CalendarScopeTabs(active = sharedModeDelegate.value, onSelect = { s ->
                sharedModeDelegate.setValue(s)
                dayPopupDelegate.setValue(null)
                radialDelegate.setValue(null)
            }, unionAvatars = if (!sharedModeDelegate.value) CalendarScreen9Content5(todayDate, monthDelegate, selectedDelegate) else null
            )
        }
        // weight(1f) gives the box all the column height left after the tab rows.
        Box(modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }, contentAlignment = Alignment.TopStart) { 
            // There are three branches: calendar in shared mode, calendar in personal mode, and
            // every other group.
            if (groupDelegate.value == "calendar" && sharedModeDelegate.value) {
                // The shared view and the tool view get localToolInline set to true. The day panel
                // branch keeps the surrounding value.
                CompositionLocalProvider(localToolInline provides true) {
                    CalendarScreen9Content6a(nav, selectedDelegate, reloadDelegate)
                }
            } else {
                if (groupDelegate.value == "calendar") {
                    // Local copies let the content and inspector lambdas read the same month data,
                    // day map and kinds.
                    val panelD = d
                    val panelByDay = byDay
                    val panelKinds = kinds
                    // The panel key comes from the selected date, which is null when nothing is
                    // selected. onClose writes the reported visibility straight into
                    // sideDayVisibleDelegate, the same holder the day content receives.
                    CalendarDayPanel(dateKey = prettyDay(selectedDelegate.value), content = { 
                        CalendarScreen9Content6b(
                            d = panelD,
                            todayDate,
                            byDay = panelByDay,
                            kinds = panelKinds,
                            errorDelegate = errorDelegate,
                            monthSpendDelegate = monthSpendDelegate,
                            monthDelegate,
                            selectedDelegate,
                            sideDayVisibleDelegate = sideDayVisibleDelegate,
                            dayPopupDelegate = dayPopupDelegate,
                            radialDelegate = radialDelegate,
                            budgetDelegate = budgetDelegate,
                        )
                    }, onClose = { visible -> 
                        sideDayVisibleDelegate.value = visible
                    }, inspector = { wide -> 
                        CalendarScreen9Content6d(
                            d = panelD,
                            byDay = panelByDay,
                            kinds = panelKinds,
                            selectedDelegate = selectedDelegate,
                            wide,
                            monthDelegate,
                            reloadDelegate = reloadDelegate,
                            monthSpendDelegate = monthSpendDelegate,
                            catsDelegate = catsDelegate,
                            billsDelegate = billsDelegate,
                            assetsDelegate = assetsDelegate,
                            budgetDelegate = budgetDelegate,
                            toolDelegate,
                        )
                    }
                    )
                } else {
                    CompositionLocalProvider(localToolInline provides true) {
                        // The tool view gets current, which is null right after a group change
                        // clears the tool.
                        CalendarScreen9Content6e(current, todayDate, nav, monthDelegate, budgetDelegate, reloadDelegate, selectedDelegate)
                    }
                }
            }
        }
    }
}
