// Stand-in for DivKit's view (com.yandex.div, not served by the registry): the layout engine is not rebuilt; the
// view is an empty container.
package com.yandex.div.core.view2

import android.content.Context
import android.widget.FrameLayout

class Div2View(context: Context) : FrameLayout(context)
