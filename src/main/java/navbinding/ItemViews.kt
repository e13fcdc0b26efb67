package navbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.torlarel.bubbleactivebottomnavigation.view.CircleView
import com.torlarel.bubbleactivebottomnavigation.view.IconView
import com.torlarel.bubbleactivebottomnavigation.view.RectangleView
import com.torlarel.bubbleactivebottomnavigation.view.TitleView
import com.torlarel.bubbleactivebottomnavigation.view.TopContainerView

/** The views of one bottom-navigation tab (layout `item`). */
class ItemViews(
    @JvmField val root: ConstraintLayout,
    @JvmField val backgroundContainer: ConstraintLayout,
    @JvmField val circle: CircleView,
    @JvmField val container: ConstraintLayout,
    @JvmField val icon: IconView,
    @JvmField val rectangle: RectangleView,
    @JvmField val title: TitleView,
    @JvmField val topContainer: TopContainerView,
)
