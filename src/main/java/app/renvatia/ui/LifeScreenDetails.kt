/*
 * Renders the screen for one route of a navigation back stack of LifeRoute values, turning each
 * screen's callbacks into pushes onto or pops off the shared stack state. Every change assigns a
 * new list rather than mutating the old one, so the MutableState sees the write and recomposes.
 * Back and done actions drop the last entry.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class LifeScreenDetails(
    private val route: LifeRoute,
    private val nav: FeatureNav,
    private val stack: MutableState<List<LifeRoute>>,
) {
    @Composable
    operator fun invoke() {
        val openYear = { age: Int -> stack.value = stack.value + LifeRoute.Year(age) }
        // The cast holds because openShelf is only handed to YearScreen, so the shelf opens dated
        // to the year being viewed.
        val openShelf = { id: String -> stack.value = stack.value + LifeRoute.Shelf(id, (route as LifeRoute.Year).age) }
        // Compose a new post in the open year's section, dated to that year.
        val addToYear = { category: String ->
            val targetAge = (route as LifeRoute.Year).age
            stack.value = stack.value + LifeRoute.Edit(null, category, targetAge)
        }
        when (route) {
            // A post picked from the years list opens its shelf at the given age; a null post
            // starts a new "chronicle" post in the editor at that age.
            LifeRoute.Years -> YearsScreen(onOpenYear = openYear, nav = nav, onCompose = { post, age ->
                if (post != null) stack.value = stack.value + LifeRoute.Shelf(post.id, age)
                else stack.value = stack.value + LifeRoute.Edit(null, "chronicle", age)
            })
            is LifeRoute.Year -> YearScreen(
                age = route.age,
                back = { stack.value = stack.value.dropLast(1) },
                onAdd = addToYear,
                onOpenShelf = openShelf,
                nav = nav,
            )
            is LifeRoute.Shelf -> ShelfScreen(
                id = route.postId,
                back = { stack.value = stack.value.dropLast(1) },
                onEdit = { post -> stack.value = stack.value + LifeRoute.Edit(post, post.category, post.age ?: route.age) },
                onClosed = { stack.value = stack.value.dropLast(1) },
            )
            is LifeRoute.Edit -> EditorScreen(
                existing = route.post,
                category = route.category,
                defaultAge = route.age,
                onDone = { stack.value = stack.value.dropLast(1) },
                onSaved = { saved ->
                    // Replace the editor, and the shelf it was opened from for the same post, with the saved post's shelf.
                    val trimmed = stack.value.dropLast(1).let { s ->
                        if ((s.lastOrNull() as? LifeRoute.Shelf)?.postId == saved.id) s.dropLast(1) else s
                    }
                    stack.value = trimmed + LifeRoute.Shelf(saved.id, saved.age)
                },
            )
        }
    }
}
