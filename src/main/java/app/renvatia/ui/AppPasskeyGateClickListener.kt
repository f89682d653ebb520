/*
 * Forwards dialog button clicks, with dialog and button index, to
 * lambdaDWiWYqEGG1IY7izi_KqUJPLMNxU.
 */
package app.renvatia.ui

import android.content.DialogInterface

class AppPasskeyGateClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        lambdaDWiWYqEGG1IY7izi_KqUJPLMNxU(di, i)
    }
}
