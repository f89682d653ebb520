/*
 * Packs the arguments for six different composable calls into one function object and replays them
 * later. Each constructor records a kind from 0 to 5 and spreads its eight values over the shared
 * slots arg0 to arg7. invoke receives the Composer and change-flag Int that Compose hands a
 * composable lambda, switches on kind, casts the slots back to the types that constructor stored,
 * and forwards everything to one target function. Because kind and the slots are immutable vals,
 * an instance always calls the same target with the same captured values.
 */
package app.renvatia.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import app.renvatia.map.lambdaI_LcVD1yKdJzR3sq0ClHAfUXvCE
import app.renvatia.net.GpsApi

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * Implements the two-argument function type, so an instance can be used wherever a (Composer, Int)
 * content lambda is expected.
 */
class GpsSheetsDispatch : (Any?, Any?) -> Any? {
  /**
   * Picks the branch in invoke. Only the constructors set it, to 0 through 5, so the else branch
   * serves kind 5.
   */
  val kind: Int
  /**
   * arg0 through arg5 are untyped slots whose contents depend on kind, so reading one outside its
   * matching branch gives a value of another type.
   */
  val arg0: Any?
  val arg1: Any?
  val arg2: Any?
  val arg3: Boolean
  val arg4: Any?
  val arg5: Any?
  val arg6: Int
  /**
   * arg6 and arg7 always hold a constructor's two trailing Int values. They are passed through
   * unchanged as the target's last two Int parameters, just before the Composer.
   */
  val arg7: Int

  /**
   * Kind 3 puts the icon, title, body, dark flag and optional trailing Int in arg0, arg2, arg4,
   * arg3 and arg5, and the click handler in arg1.
   */
  constructor(icon: ImageVector, title: String, body: String, dark: Boolean, trailing: Int?, onClick: () -> Unit, title1: Int, body1: Int) : super() {
    this.kind = 3
    this.arg0 = icon
    this.arg2 = title
    this.arg4 = body
    this.arg3 = dark
    this.arg5 = trailing
    this.arg1 = onClick
    this.arg6 = title1
    this.arg7 = body1
  }

  /**
   * Kind 0 keeps the constructor's parameter order, so arg0 to arg7 line up one to one with the
   * arguments that branch 0 forwards.
   */
  constructor(slot: GpsApi.Point, modifier: () -> Unit, label: String, selected: Boolean, onEnd: () -> Unit, onRename: () -> Unit, onDelete: Int, onClearEdge: Int) : super() {
    this.kind = 0
    this.arg0 = slot
    this.arg1 = modifier
    this.arg2 = label
    this.arg3 = selected
    this.arg4 = onEnd
    this.arg5 = onRename
    this.arg6 = onDelete
    this.arg7 = onClearEdge
  }

  /**
   * Kind 1 holds the map, its view, a Boolean, a nullable Long and a Modifier. The string list
   * goes in arg2 because arg3 is typed Boolean in every kind.
   */
  constructor(point: MapLibreMap, text: MapView, tileSize: Boolean, camera: Long?, c: Modifier, style: List<String>, subtitle: Int, userLayerId: Int) : super() {
    this.kind = 1
    this.arg0 = point
    this.arg1 = text
    this.arg3 = tileSize
    this.arg4 = camera
    this.arg5 = c
    this.arg2 = style
    this.arg6 = subtitle
    this.arg7 = userLayerId
  }

  constructor(kicker: String, title: String, subtitle: String, dark: Boolean, error: () -> Unit, onSave: () -> Unit, subtitle1: Int, status: Int) : super() {
    this.kind = 2
    this.arg0 = title
    this.arg5 = subtitle
    this.arg2 = kicker
    this.arg1 = error
    this.arg3 = dark
    this.arg4 = onSave
    this.arg6 = subtitle1
    this.arg7 = status
  }

  constructor(arg: String, privacy: String, status: Boolean, error: ImageVector, modifier: () -> Unit, share: () -> Unit, modifier1: Int, modifier2: Int) : super() {
    this.kind = 4
    this.arg0 = privacy
    this.arg5 = error
    this.arg2 = arg
    this.arg1 = modifier
    this.arg3 = status
    this.arg4 = share
    this.arg6 = modifier1
    this.arg7 = modifier2
  }

  constructor(c: () -> Unit, onMove: Modifier, dark: Boolean, containerColor: IconButtonColors, interactionSource: MutableInteractionSource, content: Function2<Composer, Int, Unit>, contentColor: Int, color: Int) : super() {
    this.kind = 5
    this.arg1 = c
    this.arg0 = onMove
    this.arg3 = dark
    this.arg4 = containerColor
    this.arg5 = interactionSource
    this.arg2 = content
    this.arg6 = contentColor
    this.arg7 = color
  }

  /**
   * Branches route by slot, not by constructor parameter name. Each branch reads back exactly the
   * slots its constructor wrote and names them after the target's parameters.
   */
  override fun invoke(p1: Any?, p2: Any?): Any {
    when (this.kind) {
      0 -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val rememberedValue = arg6
        val defaultFlags = arg7
        return lambdaQrVWMOFqGDnYK18FOu9UIgs8AJk(
          point = arg0 as GpsApi.Point,
          onClick = arg1 as () -> Unit,
          label = arg2 as String,
          selected = arg3 as Boolean,
          onEnd = arg4 as () -> Unit,
          onRename = arg5 as () -> Unit,
          onDelete = rememberedValue,
          onClearEdge = defaultFlags,
          c = c,
          changed = changed,
        )
      }
      1 -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val changedFlags = arg6
        val defaultFlags = arg7
        return lambdaI_LcVD1yKdJzR3sq0ClHAfUXvCE(
          point = arg0 as MapLibreMap,
          text = arg1 as MapView,
          tileSize = arg3 as Boolean,
          camera = arg4 as Long?,
          c = arg5 as Modifier,
          style = arg2 as List<String>,
          userLayerId = changedFlags,
          subtitle = defaultFlags,
          c1 = c,
          changed = changed,
        )
      }
      // The three strings come from arg2, arg0 and arg5, which is where constructor kind 2 put
      // kicker, title and subtitle.
      2 -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val changedFlags = arg6
        val defaultFlags = arg7
        return lambdaFf0P4Fc7SGRgHniDi9UNeNyUPjE(
          kicker = arg2 as String,
          title = arg0 as String,
          subtitle = arg5 as String,
          dark = arg3 as Boolean,
          error = arg1 as () -> Unit,
          onSave = arg4 as () -> Unit,
          subtitle1 = changedFlags,
          status = defaultFlags,
          c = c,
          changed = changed,
        )
      }
      3 -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val changedFlags = arg6
        val defaultFlags = arg7
        return lambdaDOnSBAFCXCcDS0vEof4RMvxLO5Y(
          icon = arg0 as ImageVector,
          title = arg2 as String,
          body = arg4 as String,
          dark = arg3 as Boolean,
          trailing = arg5 as Int?,
          onClick = arg1 as () -> Unit,
          title1 = changedFlags,
          body1 = defaultFlags,
          c = c,
          changed = changed,
        )
      }
      // arg0 and arg2 both hold strings here. Swapping them would still compile and run, just with
      // the strings exchanged, so keep these slots in step with constructor kind 4.
      4 -> {
        val c = p1 as Composer
        val changed = p2 as Int
        val rememberedValue = arg6
        val defaultFlags = arg7
        return lambdavTEOWctmgyYTX0JP4200K0_b5VM(
          privacy = arg2 as String,
          error = arg0 as String,
          status = arg3 as Boolean,
          modifier = arg5 as ImageVector,
          modifier1 = arg1 as () -> Unit,
          share = arg4 as () -> Unit,
          modifier2 = rememberedValue,
          subtitle = defaultFlags,
          c = c,
          changed = changed,
        )
      }
      else -> {
        // Reached for kind 5. content is cast to a two-argument function type, which fits the
        // Function2 the constructor stored because generic arguments are erased at runtime.
        val c = p1 as Composer
        val i = p2 as Int
        val rememberedValue = arg6
        val defaultFlags = arg7
        return lambdamhCMOcX42t6oN7FrOQyNw9Z44HI(
          c = arg1 as () -> Unit,
          onMove = arg0 as Modifier,
          dark = arg3 as Boolean,
          containerColor = arg4 as IconButtonColors,
          interactionSource = arg5 as MutableInteractionSource,
          content = arg2 as (Any?, Any?) -> Any?,
          contentColor = rememberedValue,
          color = defaultFlags,
          c1 = c,
          changed = i,
        )
      }
    }
  }
}
