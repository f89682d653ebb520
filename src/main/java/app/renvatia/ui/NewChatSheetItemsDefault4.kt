/*
 * Composes one row of the new-chat person list. It reads the person at the given index, remembers
 * a click handler that adds them to picked, and draws a PersonRow with their online status. The
 * row is skipped when scope and index are unchanged.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.net.ChatApi

class NewChatSheetPersonItem(
    private val items: List<Any?>,
    private val picked: MutableState<List<ChatApi.Person>>,
    private val q: MutableState<String>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller gives no flag for scope (bits 0x6 are zero), the composer is asked: 0x4
        // if scope changed, 0x2 if not. The 0x30 bits do the same for index, using 0x20 and 0x10.
        if ((changed and 0x6) == 0) {
            dirty = dirty or
                    (if (composer.changed(scope)) 0x4 else 0x2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or
                    (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skipping needs the masked flags to equal 0x92, which includes the unchanged markers 0x2
        // and 0x10, and a composer that permits skipping.
        if ((dirty and 0x93) == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // items must hold ChatApi.Person values, and any other element type throws here.
            val person: ChatApi.Person = (items[index] as ChatApi.Person)
            composer.startReplaceGroup(1809420106)
            val online = person.online
            composer.startReplaceGroup(-1465651550)
            val personChanged = composer.changedInstance(person)
            var onClick = composer.rememberedValue()
            // The handler is rebuilt when a different person instance lands in this slot, so a
            // reused row never adds the previous person.
            if (personChanged || onClick === Composer.Empty) {
                onClick = NewChatSheetAddPerson(person, picked, q)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            PersonRow(
                    person,
                    online,
                    onClick as () -> Unit,
                    composer,
                    ChatApi.Person.`$stable`
            )
            composer.endReplaceGroup()
        }
    }
}
