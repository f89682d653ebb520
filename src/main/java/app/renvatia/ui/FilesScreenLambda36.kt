/*
 * Routes one picked value, either a Uri or a PhotosApi.Album, to a file upload, an album open or a
 * planner attachment upload chosen by classId. The captured scope, context and three states go
 * along with it.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.renvatia.net.PhotosApi
import kotlinx.coroutines.CoroutineScope

class FilesScreenLambda36(
  private val `$scope`: CoroutineScope,
  private val `context`: Context,
  private val `state`: MutableState<*>,
  private val `$busy`: MutableState<*>,
  private val `$error`: MutableState<*>,
  private val classId: Int,
) : Function1<Any?, Unit> {

  /**
   * This constructor always uses classId 2, the planner attachment upload. Its order of state and
   * context is the reverse of the primary constructor's.
   */
  constructor(
    scope: CoroutineScope,
    state: MutableState<*>,
    context: Context,
    busy: MutableState<*>,
    error: MutableState<*>,
  ) : this(scope, context, state, busy, error, 2)

  /**
   * picked is cast to Uri? for classIds 0 and 2 and to PhotosApi.Album? for 1, so the value must
   * match the route.
   */
  public override fun `invoke`(picked: Any?): Unit {
    when (classId) {
      0 -> uploadPickedFile(this.`context`, picked as Uri?, this.`state`, this.`$busy`, this.`$error`,
          this.`$scope`)
      1 -> openPhotoAlbum(this.`$scope`, this.`context`, this.`state`, this.`$busy`, this.`$error`,
          picked as PhotosApi.Album?)
      else -> uploadPlannerAttachment(this.`context`, picked as Uri?, this.`state`, this.`$busy`,
          this.`$error`, this.`$scope`)
    }
  }
}
