/*
 * Holds two captured values and a class id. When invoked with no arguments, it casts the values to
 * the types its selected target expects and returns that target's result. Thirty targets share
 * this one class, so the same field can carry very different types: f$0 is a callback for id 13
 * but a data object for id 14. The id is the last constructor argument, and the fields stay fixed
 * after construction.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import app.renvatia.net.MusicApi
import app.renvatia.net.PassApi
import app.renvatia.net.PhotoSharesApi
import app.renvatia.net.PhotosApi
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.net.SharedPlannerApi
import app.renvatia.net.StoriesApi
import app.renvatia.net.TripApi

/**
 * There is a single constructor and the id comes last, so callers must place values in the field
 * order their branch reads.
 */
class `MapScreenKt$$ExternalSyntheticLambda35`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `$r8$classId`: Int) : () -> Any? {
  // Dispatches to the lambda body selected by the class id.
  override fun invoke(): Any? {
    // Ids 0 to 28 are matched explicitly, and every other value runs the else target. A non-null
    // field of the wrong type throws ClassCastException at its cast.
    when (`$r8$classId`) {
      0 -> return MapScreenKt.`$r8$lambda$k4mfrP_1O9bquR6nefxJKXIk4pw`(`f$0` as ((GpsFilter) -> Unit)?, `f$1` as GpsFilter?)
      1 -> return `MapScreenKt$HeaderMenu$1$6`.`$r8$lambda$nPnQyrALXu_euLvX_mOyFgF6VkE`(`f$0` as MenuItem?, `f$1` as MutableState<*>?)
      2 -> return `MoneySheetsKt$CategoryManager$1`.`$r8$lambda$yASqF_1E3NLxCeXDsY8HBesR9s0`(`f$0` as CalendarApi.Category?, `f$1` as MutableState<*>?)
      3 -> return `MoneySheetsKt$ExpenseForm$5$5$1`.`$r8$lambda$GGMxSRHtl87rtb9xBIRT2DGt_d4`(`f$0` as CalendarApi.DayStop?, `f$1` as MutableState<*>?)
      4 -> return `MoneySheetsKt$StoreManager$2$3`.`$r8$lambda$Fv4dsvS_FTXNBkbeoZh6WU5ufNw`(`f$0` as CalendarApi.Store?, `f$1` as MutableState<*>?)
      5 -> return `MovieDetailsKt$SeriesDetailPage$1$1$4`.`$r8$lambda$GrCX1bRPw5s9hzOBsQxsu0__eU4`(`f$0` as ((Int) -> Unit)?, `f$1` as MusicApi.Movie?)
      6 -> return `MusicCutterKt$MusicCutter$4`.`$r8$lambda$_r52l_AAy9s3AvEFBfUFgXgwrkQ`(`f$0` as Context?, `f$1` as Uri?)
      7 -> return `NativePlansKt$NativePlans$3`.`$r8$lambda$HWDv7Z7eC_j0iU6me0eUEPk9eHc`(`f$0` as TripApi.Plan?, `f$1` as MutableState<*>?)
      8 -> return `NativePlansKt$TripMapLegend$2`.`$r8$lambda$AUbcdi3yKTx8rrxbyFOFxvyf0ik`(`f$0` as NativeTripState?, `f$1` as String?)
      9 -> return `NativeTripMoneyKt$TripMoneyPanel$7$3`.`$r8$lambda$T5nLB_K57qWooqE9nhjcyTbgPJ4`(`f$0` as TripApi.Money?, `f$1` as MutableState<*>?)
      10 -> return `PassCategoryNavigationKt$PassCategoryNavigation$1`.`$r8$lambda$oFZhH_eDoBd_65iucScQnE_78m4`(`f$0` as ((PassCat) -> Unit)?, `f$1` as PassCat?)
      11 -> return `PassPriceBreakdownKt$PassPriceBreakdown$2`.`$r8$lambda$zLx0CXwtQNhoqG85eoBD4FZ_VPU`(`f$0` as Function1<*, *>?, `f$1` as PassApi.Quote?)
      12 -> return `PhotoSetsKt$PhotoSetViewer$3$2$5$1$1`.`$r8$lambda$rBKoPhprFzCuKc1lKcq9GI7CayY`(`f$0` as PhotoSharesApi.Photo?, `f$1` as MutableState<*>?)
      // Ids 13 and 14 call different methods of the same class and give f$0 opposite roles. In one
      // it is a callback taking a summary, and in the other it is the summary itself.
      13 -> return `PhotoSetsKt$PhotoSetsScreen$2$1$4$1$1`.`$r8$lambda$766Kpg06bdAxRd7y9z5a3GVBMxE`(`f$0` as ((PhotoSharesApi.Summary) -> Unit)?, `f$1` as PhotoSharesApi.Summary?)
      14 -> return `PhotoSetsKt$PhotoSetsScreen$2$1$4$1$1`.`$r8$lambda$gNbngM38iN_0_s4e9twK8iy3Dp0`(`f$0` as PhotoSharesApi.Summary?, `f$1` as MutableState<*>?)
      15 -> return `PhotosScreensKt$AlbumPicker$2$1$1`.`$r8$lambda$1KSL3OoNE4iXUMsBWNX_1aRxgfk`(`f$0` as ((PhotosApi.Album) -> Unit)?, `f$1` as PhotosApi.Album?)
      16 -> return `PhotosScreensKt$PhotoViewer$2`.`$r8$lambda$TIJMPg_WvVAtnp42xuNilhs_QHU`(`f$0` as ((PhotosApi.Photo) -> Unit)?, `f$1` as PhotosApi.Photo?)
      17 -> return `PhotosScreensKt$PhotoViewer$2`.`$r8$lambda$ML_wAGaFXIH8FpzqZFUX6QWvoZ0`(`f$0` as Context?, `f$1` as PhotosApi.Photo?)
      // This is the only branch that passes f$1 before f$0, so the state is the first argument its
      // target receives.
      18 -> return `PhotosScreensKt$PhotosPane$4$2`.`$r8$lambda$B_2rB9RkFDDfdnNygkKjHyqJ1Lk`(`f$1` as MutableState<*>?, `f$0` as PhotosApi.Photo?)
      19 -> return SettingsScreenKt.`$r8$lambda$iK7bkZ0vVQMTvwhq8U_mtMqBTb4`(`f$0` as SetPage?, `f$1` as MutableState<*>?)
      // Here f$0 must be a String array or null, and f$1 must be the launcher that receives it.
      20 -> return `SettingsScreenKt$PermissionsTab$1`.`$r8$lambda$sXdl8vG911408uKgqLShzO3RUqc`(`f$0` as Array<String>?, `f$1` as ManagedActivityResultLauncher<*, *>?)
      21 -> return `SharedFinancePanelKt$SharedFinancePanel$9`.`$r8$lambda$RGKLCzjYYOlkGbR14nfIoI0j8sQ`(`f$0` as SharedCalendarApi.Space?, `f$1` as SharedFinanceApi.Money?)
      22 -> return `SharedPlannerHomeKt$PlannerSearchContent$1$1`.`$r8$lambda$1it6WUom11beK3BCh5r5W_ewWd0`(`f$0` as ((SharedPlannerApi.Entry) -> Unit)?, `f$1` as SharedPlannerApi.Entry?)
      23 -> return `ShortsGridKt$ShortsGrid$1$1$2`.`$r8$lambda$8EJZ08V8Jo7_8_hXvAmXzKNuB3M`(`f$0` as ((String, String) -> Unit)?, `f$1` as List<*>?)
      24 -> return `ShortsGridKt$ShortsGrid$1$1$4`.`$r8$lambda$6m2n6titEUiKqpKpOEZnhehlwhU`(`f$0` as ((StoriesApi.Short) -> Unit)?, `f$1` as StoriesApi.Short?)
      25 -> return `ShortsPlayerKt$ShortsFeed$4$stage$1`.`$r8$lambda$_WEyJqe622MONNRPpFau2IobFLU`(`f$0` as StoriesApi.Short?, `f$1` as MutableState<*>?)
      // Here f$0 is passed without a cast, so any value, null included, reaches the target
      // unchanged.
      26 -> return `StoriesScreenKt$JustifiedGallery$3$2$1$2`.`$r8$lambda$591YT6qp_bebi7MAoZ2akFQkvCE`(`f$0`, `f$1` as MutableState<*>?)
      27 -> return `StoriesScreenKt$JustifiedGallery$3$2$1$2`.`$r8$lambda$5pvSwJGZfFix_KYxR6u_T8Izmi4`(`f$0` as StoriesApi.Story?, `f$1` as MutableState<*>?)
      // Id 28 and the else branch both take a StoryPin in f$1 but differ in f$0. Id 28 expects a
      // callback, while every id above 28 or below 0 expects a Context.
      28 -> return `StoriesScreenKt$StoriesMapScreen$2`.`$r8$lambda$fDpp2b6Ezh1HwK_A_4YcVj_h2aY`(`f$0` as ((StoriesApi.StoryPin) -> Unit)?, `f$1` as StoriesApi.StoryPin?)
      else -> return `StoriesScreenKt$StoriesMapScreen$2`.`$r8$lambda$lQMgbjMW39LMEVRQSOzkbcOXdCY`(`f$0` as Context?, `f$1` as StoriesApi.StoryPin?)
    }
  }
}
