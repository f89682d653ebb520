/*
 * Each helper copies the wish with one edited text field and passes the copy to change, so the
 * form always holds one immutable wish.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi

private fun sharedWishFormText0(
    change: (SharedCalendarApi.Wish) -> Unit,
    wish: SharedCalendarApi.Wish,
    it: String
) {
    change(wish.copy(title = it))
}

private fun sharedWishFormText1(
    change: (SharedCalendarApi.Wish) -> Unit,
    wish: SharedCalendarApi.Wish,
    it: String
) {
    // Cost is stored as the raw typed string, with no parsing here.
    change(wish.copy(cost = it))
}

private fun sharedWishFormText2(
    change: (SharedCalendarApi.Wish) -> Unit,
    wish: SharedCalendarApi.Wish,
    it: String
) {
    change(wish.copy(urgency = it))
}

private fun sharedWishFormText3(
    change: (SharedCalendarApi.Wish) -> Unit,
    wish: SharedCalendarApi.Wish,
    it: String
) {
    change(wish.copy(link = it))
}
