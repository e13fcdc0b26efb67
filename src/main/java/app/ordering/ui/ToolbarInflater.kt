/*
 * Exposes RtToolbarNewBinding.inflate as a function value so callers can inflate the toolbar
 * binding.
 */
package app.ordering.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RtToolbarNewBinding

// 工具栏视图绑定的 inflate 方法引用。
object ToolbarInflater {
    val INFLATOR: (LayoutInflater, ViewGroup?, Boolean) -> RtToolbarNewBinding = RtToolbarNewBinding::inflate
}
