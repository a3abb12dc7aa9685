/*
 * A MaterialButton subclass whose only constructor is protected and passes a null context.
 */
package ir.mimelin.android.widget

import android.support.design.button.MaterialButton

class Button protected constructor() : MaterialButton(null) {

    companion object
}
