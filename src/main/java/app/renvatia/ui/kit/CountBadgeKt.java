/*
 * Draws a count as a small bordered pill of text, or draws nothing when the count is not positive.
 * CountBadge takes the usual composer, changed and default flags and decides whether it can skip.
 * On every path it closes its restart group and registers a lambda that calls it again with the
 * same count and modifier.
 */
package app.renvatia.ui.kit;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

import app.renvatia.ui.C;
import app.renvatia.ui.Txt;

import kotlin.Unit;

public final class CountBadgeKt {

  /** A small count pill: nothing for zero or less, "99+" past 99. */
  public static final void CountBadge(int count, Modifier modifier, Composer $composer, int $changed,
      int $default) {
    int $dirty;
    $composer = $composer.startRestartGroup(672752399);
    if (($default & 1) != 0) {
      $dirty = $changed | 6;
    } else {
      // Each parameter gets its own pair of flag bits: for count, 4 means changed and 2 means
      // unchanged; when the caller reports nothing, the composer is asked.
      $dirty = ($changed & 6) == 0 ? ($composer.changed(count) ? 4 : 2) | $changed : $changed;
    }
    int modifierDefault = $default & 2;
    if (modifierDefault != 0) {
      $dirty |= 48;
    } else {
      // The modifier uses the next pair of bits, 32 for changed and 16 for unchanged; an omitted
      // modifier is marked 48 and is later replaced by the empty Modifier.
      $dirty |= ($changed & 48) == 0 ? ($composer.changed(modifier) ? 32 : 16) : 0;
    }
    // The badge skips only when neither parameter changed and the composer allows skipping. For
    // example, an unchanged count (2) plus a defaulted modifier (48) gives 50, and 50 & 19 is 18,
    // so it skips; a changed count gives 52 & 19 = 16, so it draws.
    if ((($dirty & 19) != 18) || !$composer.getSkipping()) {
      if (modifierDefault != 0) {
        modifier = Modifier.Companion;
      }
      // A zero or negative count ends the group early with nothing drawn, but it still registers
      // the restart lambda so the badge can appear once the count rises.
      if (count <= 0) {
        Modifier emptyModifier = modifier;
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
          endRestartGroup.updateScope((composer, force) ->
              CountBadge$lambda$0(count, emptyModifier, $changed, $default, composer, force));
        }
        return;
      }
      // Caps the shown text: a count of 7 reads "7", and 100 reads "99+".
      String text = count > 99 ? "99+" : String.valueOf(count);
      C colors = C.INSTANCE;
      long onBadge = colors.getOnBadge_0d7_KjU();
      TextStyle note = Txt.INSTANCE.getXs();
      // Border and background get the same corner radius (2 for the terminal style, 4 for flat, 9
      // otherwise), so the fill matches the outline. The 18 by 18 minimum keeps a one-digit badge
      // from shrinking below that size, and the 4 by 1 padding insets the bold text inside the
      // pill.
      TextKt.Text__4IGK_g(text,
          OffsetKt.padding_VpY3zN4(ImageKt.background_bw27NRU(
              ImageKt.border_xT4_qwU(SizeKt.defaultMinSize_VpY3zN4(modifier,
              18f, 18f), 1.5f,
              colors.getBadgeRule_0d7_KjU(), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(colors.getStyle().getTerminal()
              ? 2
              : (colors.getStyle().getFlat() ? 4f : 9))),
              colors.getBadge_0d7_KjU(),
              RoundedCornerShapeKt.RoundedCornerShape_0680j_4(colors.getStyle().getTerminal() ? 2
              : (colors.getStyle().getFlat() ? 4f : 9))),
              4, 1), onBadge, 0L, null, FontWeight.Companion.getBold(),
          null,
          0L, null, new TextAlign(3), 0L, 0, false, 1,
          0, null,
          note, $composer, 196608, 3072, 56792);
    } else {
      $composer.skipToGroupEnd();
    }
    Modifier scopeModifier = modifier;
    ScopeUpdateScope endRestartGroup2 = $composer.endRestartGroup();
    if (endRestartGroup2 != null) {
      endRestartGroup2.updateScope((composer, force) ->
          CountBadge$lambda$1(count, scopeModifier, $changed, $default, composer, force));
    }
  }

  private static final Unit CountBadge$lambda$0(int count, Modifier modifier, int changed,
      int defaults, Composer composer, int force) {
    // Reruns the badge with the lowest changed bit set, passed through updateChangedFlags, and
    // with the original default mask, so an omitted modifier stays defaulted.
    CountBadge(count, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
        defaults);
    return Unit.INSTANCE;
  }

  /**
   * Performs the same rerun as lambda$0, but it is registered on the drawing and skipping paths
   * rather than on the early return.
   */
  private static final Unit CountBadge$lambda$1(int count, Modifier modifier, int changed,
      int defaults, Composer composer, int force) {
    CountBadge(count, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1),
        defaults);
    return Unit.INSTANCE;
  }
}
