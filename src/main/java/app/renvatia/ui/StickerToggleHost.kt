/*
 * Builds the sticker button's click handler from the caller's callback, the field's focus
 * requester and the keyboard controller, then renders StickerToggle with it.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Переключатель панели стикеров в поле ввода переписки.
 *
 * Если панель была открыта, после переключения фокус возвращается в поле и показывается клавиатура.
 */
private class StickerToggleHost(
    private val stickersOpen: Boolean,
    private val onStickers: () -> Unit,
    private val keyboard: SoftwareKeyboardController?,
    private val fieldFocus: FocusRequester,
) {
    @Composable
    operator fun invoke() {
        // stickersOpen holds the value before the click, so true means the panel is closing and
        // typing resumes.
        val toggle = remember(onStickers, stickersOpen, keyboard) { { onStickers(); if (stickersOpen) { fieldFocus.requestFocus(); keyboard?.show() } } }
        StickerToggle(stickersOpen, toggle)
    }
}
