/*
 * Turns a fixed id into one of many one-argument screen callbacks, so a single class can act as
 * the lambda for unrelated items, rows and gestures. Each call casts its argument to the type the
 * selected callback takes and returns that callback's result unchanged.
 */
package app.renvatia.ui

import android.widget.VideoView
import app.renvatia.net.AdultApi
import app.renvatia.net.CalendarApi
import app.renvatia.net.ChatApi
import app.renvatia.net.DriveApi
import app.renvatia.net.GymApi
import app.renvatia.net.HomeApi
import app.renvatia.net.MusicApi
import app.renvatia.net.StoriesApi

/** Shared one-argument callback; [classId] selects which screen callback runs. */
class GymHomeItemCallback(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Ids outside 0..28, negatives included, fall to the last branch and expect a StoryPin; an
        // argument of the wrong type makes the cast throw.
        return when (classId) {
            0 -> gymRoutineOpen(p1 as GymApi.Item)
            1 -> adultDracDateDay(p1 as AdultApi.BioKey)
            2 -> adultLeaveAction(p1 as AdultApi.Access)
            3 -> shelfOpen(p1 as AdultApi.Grant)
            4 -> rightAway(p1 as AdultApi.Grant)
            5 -> gridClickAction(p1 as AdultApi.File)
            6 -> soundRingtoneQuery(p1 as MusicApi.Track)
            // Ids 7 to 9 cast to a non-null Long, so a null argument fails here rather than
            // reaching the callback.
            7 -> createOnTapGesture(p1 as Long)
            8 -> suit(p1 as Long)
            9 -> firework(p1 as Long)
            10 -> offListingClickAction(p1 as String)
            11 -> handleNonMoveTouch(p1 as CalendarApi.Debt)
            12 -> savePinch(p1 as CalendarApi.Debt)
            13 -> movingTargets(p1 as VideoView)
            14 -> rowAnimateItem(p1 as ChatApi.Person)
            15 -> unconsumedScroll(p1 as ChatApi.Message)
            16 -> chatListConversation(p1 as ChatApi.Conversation)
            17 -> chatListPerson(p1 as ChatApi.Person)
            18 -> forwardToConversation(p1 as ChatApi.Conversation)
            19 -> newDraftChatQuery(p1 as ChatApi.Person)
            20 -> newMoneyReq(p1 as ChatApi.Person)
            21 -> peoplePickerPerson(p1 as ChatApi.Person)
            22 -> recAction(p1 as String)
            23 -> haptics(p1 as DriveApi.Folder)
            24 -> press(p1 as DriveApi.File)
            // Ids 0, 25 and 26 all take a GymApi.Item but route to different callbacks, so the id
            // alone decides which action runs for the same item.
            25 -> gymPlanDeleteDay(p1 as GymApi.Item)
            26 -> moveUpAction(p1 as GymApi.Item)
            27 -> dayCardAction(p1 as String)
            28 -> homeScreenChapter(p1 as HomeApi.Chapter)
            else -> close(p1 as StoriesApi.StoryPin)
        }
    }
}
