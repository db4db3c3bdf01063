/*
 * Extends MaterialToolbar so that, after the normal layout pass, the title TextView is stretched
 * across the full toolbar width and its text centered.
 */
package br.com.zenvolin.meuatacadao.legacy.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import br.com.zenvolin.meuatacadao.R
import com.google.android.material.appbar.MaterialToolbar

class MaterialToolbarCustom : MaterialToolbar {

    /**
     * Two-argument form used for XML inflation; it supplies R.attr.toolbarStyle as the default
     * style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, R.attr.toolbarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun layoutTitle(view: TextView, left: Int, right: Int) {
        // Keeps the view's top and bottom and spans it from left to right; with l=0 and r=1080 the
        // title covers 0 to 1080 whatever the navigation icon occupies.
        view.layout(left, view.top, right, view.bottom)
        if (navigationIcon != null) view.setPadding(0, 0, 0, 0)
        view.gravity = Gravity.CENTER
    }

    // Centers the first TextView child (the title) across the full toolbar width
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                if (this is TextView) {
                    layoutTitle(this, 0, r - l)
                    return
                }
            }
        }
    }
}
