/*
 * Turns a guide key into a localized AppGuide for display in Compose UI. First, guideRes maps the
 * key to a bundle of resource ids: one intro string, four step strings, one tip string and one
 * drawable. The two public composables then resolve those string ids with stringResource, keep the
 * steps in their listed order, and pair the text with a title supplied by the caller.
 * calendarGuide derives its key from a tool and a shared flag, while plannerGuide takes the key as
 * given. Both end on the Calendar bundle when the key is not recognized.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.AppGuide

/**
 * Picks the key in three tiers: the tool's name when a tool is given, otherwise "Shared" when
 * shared is true, otherwise "Calendar". The shared flag is ignored whenever tool is non-null. For
 * example, tool = null with shared = false yields the Calendar guide, and a tool whose name
 * matches none of guideRes's branches also ends up on the Calendar guide through its fallback.
 * Must run inside composition because stringResource reads the current configuration.
 */
@Composable
fun calendarGuide(tool: Tool?, shared: Boolean, title: String): AppGuide =
    guideRes(tool?.name ?: if (shared) "Shared" else "Calendar").let {
        // Arguments are positional, so their order (title, intro, steps, tip, art) must match the
        // AppGuide constructor, and swapping two String-typed slots would still compile. Each step
        // id is resolved separately, so the text list has exactly as many entries as the resource
        // list, which is four for every bundle here.
        AppGuide(
            title,
            stringResource(it.intro),
            it.steps.map { step -> stringResource(step) },
            stringResource(it.tip),
            it.art,
        )
    }

/**
 * Matching is exact and case-sensitive against the literal strings below, so "gym" or "Gym " falls
 * to the else branch. Each branch builds a fresh GuideResources whose step ids run S1 to S4 in
 * list order. Tasks and Lists both point at the same drawable. The else branch recurses once with
 * "Calendar", and that call terminates only because a "Calendar" branch exists above it, so
 * renaming or removing that branch would make every unknown key recurse until the stack overflows.
 * Adding a guide means adding a branch with a new key, and plannerGuide can reach it with no other
 * change.
 */
private fun guideRes(key: String): GuideResources =
    when (key) {
        "Tasks" ->
            GuideResources(
                R.string.mobile_guideTasksIntro,
                listOf(
                    R.string.mobile_guideTasksS1,
                    R.string.mobile_guideTasksS2,
                    R.string.mobile_guideTasksS3,
                    R.string.mobile_guideTasksS4,
                ),
                R.string.mobile_guideTasksTip,
                R.drawable.game_shared_notes,
            )
        "Notes" ->
            GuideResources(
                R.string.mobile_guideNotesIntro,
                listOf(
                    R.string.mobile_guideNotesS1,
                    R.string.mobile_guideNotesS2,
                    R.string.mobile_guideNotesS3,
                    R.string.mobile_guideNotesS4,
                ),
                R.string.mobile_guideNotesTip,
                R.drawable.game_tool_notes,
            )
        "Payments" ->
            GuideResources(
                R.string.mobile_guidePaymentsIntro,
                listOf(
                    R.string.mobile_guidePaymentsS1,
                    R.string.mobile_guidePaymentsS2,
                    R.string.mobile_guidePaymentsS3,
                    R.string.mobile_guidePaymentsS4,
                ),
                R.string.mobile_guidePaymentsTip,
                R.drawable.game_tool_payments,
            )
        "Debts" ->
            GuideResources(
                R.string.mobile_guideDebtsIntro,
                listOf(
                    R.string.mobile_guideDebtsS1,
                    R.string.mobile_guideDebtsS2,
                    R.string.mobile_guideDebtsS3,
                    R.string.mobile_guideDebtsS4,
                ),
                R.string.mobile_guideDebtsTip,
                R.drawable.game_tool_debts,
            )
        "Cycle" ->
            GuideResources(
                R.string.mobile_guideCycleIntro,
                listOf(
                    R.string.mobile_guideCycleS1,
                    R.string.mobile_guideCycleS2,
                    R.string.mobile_guideCycleS3,
                    R.string.mobile_guideCycleS4,
                ),
                R.string.mobile_guideCycleTip,
                R.drawable.game_tool_cycle,
            )
        "Expenses" ->
            GuideResources(
                R.string.mobile_guideExpensesIntro,
                listOf(
                    R.string.mobile_guideExpensesS1,
                    R.string.mobile_guideExpensesS2,
                    R.string.mobile_guideExpensesS3,
                    R.string.mobile_guideExpensesS4,
                ),
                R.string.mobile_guideExpensesTip,
                R.drawable.game_tool_expenses,
            )
        "Bills" ->
            GuideResources(
                R.string.mobile_guideBillsIntro,
                listOf(
                    R.string.mobile_guideBillsS1,
                    R.string.mobile_guideBillsS2,
                    R.string.mobile_guideBillsS3,
                    R.string.mobile_guideBillsS4,
                ),
                R.string.mobile_guideBillsTip,
                R.drawable.game_tool_bills,
            )
        "Alarm" ->
            GuideResources(
                R.string.mobile_guideAlarmIntro,
                listOf(
                    R.string.mobile_guideAlarmS1,
                    R.string.mobile_guideAlarmS2,
                    R.string.mobile_guideAlarmS3,
                    R.string.mobile_guideAlarmS4,
                ),
                R.string.mobile_guideAlarmTip,
                R.drawable.game_tool_alarm,
            )
        "Contacts" ->
            GuideResources(
                R.string.mobile_guideContactsIntro,
                listOf(
                    R.string.mobile_guideContactsS1,
                    R.string.mobile_guideContactsS2,
                    R.string.mobile_guideContactsS3,
                    R.string.mobile_guideContactsS4,
                ),
                R.string.mobile_guideContactsTip,
                R.drawable.game_tool_contacts,
            )
        "Portfolio" ->
            GuideResources(
                R.string.mobile_guidePortfolioIntro,
                listOf(
                    R.string.mobile_guidePortfolioS1,
                    R.string.mobile_guidePortfolioS2,
                    R.string.mobile_guidePortfolioS3,
                    R.string.mobile_guidePortfolioS4,
                ),
                R.string.mobile_guidePortfolioTip,
                R.drawable.game_tool_portfolio,
            )
        "Assets" ->
            GuideResources(
                R.string.mobile_guideAssetsIntro,
                listOf(
                    R.string.mobile_guideAssetsS1,
                    R.string.mobile_guideAssetsS2,
                    R.string.mobile_guideAssetsS3,
                    R.string.mobile_guideAssetsS4,
                ),
                R.string.mobile_guideAssetsTip,
                R.drawable.game_tool_assets,
            )
        "Checklist" ->
            GuideResources(
                R.string.mobile_guideChecklistIntro,
                listOf(
                    R.string.mobile_guideChecklistS1,
                    R.string.mobile_guideChecklistS2,
                    R.string.mobile_guideChecklistS3,
                    R.string.mobile_guideChecklistS4,
                ),
                R.string.mobile_guideChecklistTip,
                R.drawable.game_tool_checklist,
            )
        "Countdown" ->
            GuideResources(
                R.string.mobile_guideCountdownIntro,
                listOf(
                    R.string.mobile_guideCountdownS1,
                    R.string.mobile_guideCountdownS2,
                    R.string.mobile_guideCountdownS3,
                    R.string.mobile_guideCountdownS4,
                ),
                R.string.mobile_guideCountdownTip,
                R.drawable.game_tool_countdown,
            )
        "Gym" ->
            GuideResources(
                R.string.mobile_guideGymIntro,
                listOf(
                    R.string.mobile_guideGymS1,
                    R.string.mobile_guideGymS2,
                    R.string.mobile_guideGymS3,
                    R.string.mobile_guideGymS4,
                ),
                R.string.mobile_guideGymTip,
                R.drawable.game_tool_gym,
            )
        "Plans" ->
            GuideResources(
                R.string.mobile_guidePlansIntro,
                listOf(
                    R.string.mobile_guidePlansS1,
                    R.string.mobile_guidePlansS2,
                    R.string.mobile_guidePlansS3,
                    R.string.mobile_guidePlansS4,
                ),
                R.string.mobile_guidePlansTip,
                R.drawable.game_tool_plans,
            )
        "Lists" ->
            GuideResources(
                R.string.mobile_guideListsIntro,
                listOf(
                    R.string.mobile_guideListsS1,
                    R.string.mobile_guideListsS2,
                    R.string.mobile_guideListsS3,
                    R.string.mobile_guideListsS4,
                ),
                R.string.mobile_guideListsTip,
                R.drawable.game_shared_notes,
            )
        "Shared" ->
            GuideResources(
                R.string.mobile_guideSharedIntro,
                listOf(
                    R.string.mobile_guideSharedS1,
                    R.string.mobile_guideSharedS2,
                    R.string.mobile_guideSharedS3,
                    R.string.mobile_guideSharedS4,
                ),
                R.string.mobile_guideSharedTip,
                R.drawable.game_shared_group,
            )
        "Calendar" ->
            GuideResources(
                R.string.mobile_guideCalendarIntro,
                listOf(
                    R.string.mobile_guideCalendarS1,
                    R.string.mobile_guideCalendarS2,
                    R.string.mobile_guideCalendarS3,
                    R.string.mobile_guideCalendarS4,
                ),
                R.string.mobile_guideCalendarTip,
                R.drawable.game_head_calendar,
            )
        else ->
            guideRes("Calendar")
    }

/**
 * Unlike calendarGuide, this applies no tool or shared logic: the caller's key goes straight to
 * guideRes. The shared guide therefore appears only when "Shared" is passed explicitly, and an
 * empty or unknown key shows the Calendar guide.
 */
@Composable
fun plannerGuide(
    key: String,
    title: String,
): AppGuide =
    guideRes(key).let {
        // Builds the AppGuide the same way calendarGuide does, so a change to AppGuide's
        // parameters or to how steps are resolved has to be made in both places to keep the two
        // entry points consistent.
        AppGuide(
            title,
            stringResource(it.intro),
            it.steps.map { step -> stringResource(step) },
            stringResource(it.tip),
            it.art,
        )
    }
