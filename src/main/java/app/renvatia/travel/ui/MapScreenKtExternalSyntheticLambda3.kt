/*
 * Lets a java.io.FileFilter listing keep only the files that the MapScreenKt predicate accepts.
 */
package app.renvatia.travel.ui

import java.io.File
import java.io.FileFilter

public class MapScreenKtExternalSyntheticLambda3 : FileFilter {
    override fun accept(file: File): Boolean {
        return MapScreenKt.`$r8$lambda$vTUtoDQjQ0_JTaZJ7taitzfR1zs`(file)
    }
}
