/*
 * Builds the past-years header as a column node by hand: a start-aligned column with top padding
 * and fixed spacing holds the section title and a line giving the chapter count. The node's
 * measure policy, composition locals, key hash and modifier are all set before the two texts are
 * emitted. endNode then closes the node, which makes the texts its children.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.LifeApi

/** 往年区块的标题：标题文字加上已写章节数。 */
internal class LifeYearsHeader(
    private val chapters: Map<Int, LifeApi.Post>,
) : (LazyGridItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        val modifier = Modifier.padding(top = S.sm)
        val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(S.xs), Alignment.Start, p2, 0)
        val compoundKeyHash = p2.compoundKeyHash
        val localMap = p2.currentCompositionLocalMap
        val materialized = p2.materializeModifier(modifier)

        // Column 的布局节点
        p2.startReusableNode()
        // A new node is created only on first insertion; later passes reuse the existing node.
        if (p2.inserting) {
            p2.createNode(ComposeUiNode.Constructor)
        } else {
            p2.useNode()
        }
        Updater<ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p2).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is sent to the node only when inserting or when it differs from the last
        // remembered hash, so it is not rewritten on every pass.
        if (p2.inserting || p2.rememberedValue() != compoundKeyHash) {
            p2.updateRememberedValue(compoundKeyHash)
            p2.apply(compoundKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(p2).set(materialized, ComposeUiNode.SetModifier)

        val title = stringResource(R.string.mobile_lifePastYears, p2, 0)
        Text(title, null, C.ink, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Txt.h3, p2, 0, 0, 65530)
        // The count is the number of map entries as text, so three written chapters fill the
        // placeholder with "3".
        val count = stringResource(R.string.chronicles_chaptersMany, arrayOf<Any>(chapters.size.toString()), p2, 0)
        Text(count, null, C.muted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Txt.xs, p2, 0, 0, 65530)
        p2.endNode()
    }
}
