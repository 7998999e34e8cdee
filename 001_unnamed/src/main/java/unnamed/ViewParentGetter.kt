package unnamed

import android.view.ViewParent

/**
 * 获取 ViewParent 的父级。
 */
internal val viewParentGetter: (ViewParent) -> ViewParent? = ViewParent::getParent
