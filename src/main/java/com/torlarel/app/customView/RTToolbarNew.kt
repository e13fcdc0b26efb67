/*
 * A toolbar that draws a screen header from HeaderData: title and subtitle, theme colours, an
 * optional header image, left and right icons with count bubbles, and click listeners on both
 * icons. The init block injects dataStoreManager, and onFinishInflate then uses it to load
 * appConfig synchronously and to create the view binding. Because binding is lateinit, bindHeader
 * can only be called after inflation finishes; an earlier call throws. bindHeader first picks
 * colours from appConfig's top-bar theme, then sets each slot's visibility from the ScreenType and
 * from which sides of the data are present.
 */
package com.torlarel.app.customView

import javax.inject.Inject
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.binding.RtToolbarNewBinding
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.HeaderData
import app.core2.AppConfig2
import app.component.AppGraph
import app.component.EntryPointInjector
import app.injection.ComponentSource
import app.core2.ScreenType
import app.loyalty.store.LoyaltyCardRepository
import app.carwash2.DispatchClickListener
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import app.ui.listeners.MultiActionClickListener
import androidx.appcompat.widget.Toolbar as BaseToolbarView
import toolbar.ToolbarCallbacks
import toolbar.HeaderActionListener

class RTToolbarNew(context: Context, attributeSet: AttributeSet?) :
    BaseToolbarView(context, attributeSet, 1) {

    /**
     * Filled during init, so it is ready by the time onFinishInflate reads from it.
     */
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    private lateinit var binding: RtToolbarNewBinding
    /**
     * Stays null until onFinishInflate loads it; while null, only forceLightTheme can turn on the
     * light theme.
     */
    private var appConfig: AppVersion.AppConfig? = null
    var toolbarListener: ToolbarCallbacks? = null
    var headerActionListener: HeaderActionListener? = null

    init {
        EntryPointInjector((context.applicationContext as ComponentSource).generatedComponent() as AppGraph).inject(this, BaseToolbarView::class.java)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }

    /**
     * Can be called again on the same view, because each call sets every colour, text and
     * visibility it manages.
     */
    fun bindHeader(
        heading: String?,
        data: HeaderData?,
        screenType: ScreenType,
        hasOrders: Boolean = false,
        isHome: Boolean = false,
        forceLightTheme: Boolean = false
    ) {
        binding.title.text = heading
        binding.subtitle.text = data?.subtitle

        // The subtitle appears only when all three conditions hold; a non-empty text subtitle with
        // hasOrders false stays hidden, and the title is then centred.
        if (!data?.subtitle.isNullOrEmpty() && data?.headerType == "text" && hasOrders) {
            binding.subtitle.isVisible = true
            binding.title.gravity = Gravity.START or Gravity.CENTER
            binding.subtitle.gravity = Gravity.START or Gravity.CENTER
        } else {
            binding.subtitle.isVisible = false
            binding.title.gravity = Gravity.CENTER
        }

        val backgroundColor: Int
        val header_icon: Int
        // The light theme gives a white bar with RT_GENERAL_TEXT icons and text; otherwise the bar
        // uses the primary colour and the icons and text are white.
        val isLightTheme = appConfig?.topBarTheme == "white" || forceLightTheme
        val headerType = data?.headerType == "image"

        backgroundColor = if (isLightTheme) {
            ResourcesCompat.getColor(resources, android.R.color.white, null)
        } else {
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // valid colour.
            Color.parseColor(AppConfig2.primaryColor)
        }
        setBackgroundColor(backgroundColor)
        header_icon = if (isLightTheme) {
            ResourcesCompat.getColor(resources, R.color.RT_GENERAL_TEXT, null)
        } else {
            ResourcesCompat.getColor(resources, android.R.color.white, null)
        }
        // An iconTint of true overrides the theme colour with the primary colour; false and null
        // both fall back to header_icon.
        val rightIconColor = when (data?.right?.iconTint) {
            true -> Color.parseColor(AppConfig2.primaryColor)
            else -> header_icon
        }
        val leftIconColor = when (data?.left?.iconTint) {
            true -> Color.parseColor(AppConfig2.primaryColor)
            else -> header_icon
        }
        binding.leftIcon.setColorFilter(leftIconColor)
        binding.rightIcon.setColorFilter(rightIconColor)
        binding.leftImageBubble.setBackgroundTintList(
            ColorStateList.valueOf(header_icon)
        )
        binding.rightImageBubble.setBackgroundTintList(
            ColorStateList.valueOf(header_icon)
        )
        binding.leftTextBubble.setBackgroundTintList(
            ColorStateList.valueOf(header_icon)
        )
        binding.rightTextBubble.setBackgroundTintList(
            ColorStateList.valueOf(header_icon)
        )
        binding.title.setTextColor(header_icon)
        binding.subtitle.setTextColor(header_icon)
        // Bubble text uses the bar colour, the reverse of the bubble fill, so the count stays
        // readable on the tinted bubble.
        binding.leftImageBubble.setTextColor(backgroundColor)
        binding.rightImageBubble.setTextColor(backgroundColor)
        binding.leftTextBubble.setTextColor(backgroundColor)
        binding.rightTextBubble.setTextColor(backgroundColor)

        // isInvisible keeps the hidden view's layout space, so switching between image and title
        // does not shift the side containers.
        if (headerType) {
            binding.titleContainer.isInvisible = true
            binding.headerImage.isVisible = true
            Glide.with(this).load(data?.headerImage).into(binding.headerImage)
        } else {
            binding.headerImage.isInvisible = true
            binding.titleContainer.isVisible = true
        }

        // The bubble style depends on whether the side has an imageUrl; left bubbles show only on
        // PRIMARY screens, right bubbles on any screen.
        binding.leftImageBubble.isVisible =
            data?.left?.showBubble == true && data.left.imageUrl != null && screenType == ScreenType.PRIMARY
        binding.leftTextBubble.isVisible =
            data?.left?.showBubble == true && data.left.imageUrl == null && screenType == ScreenType.PRIMARY
        binding.leftImageBubble.text = data?.left?.bubbleCount.toString()
        binding.leftTextBubble.text = data?.left?.bubbleCount.toString()

        binding.rightImageBubble.isVisible =
            data?.right?.showBubble == true && data.right.imageUrl != null
        binding.rightTextBubble.isVisible =
            data?.right?.showBubble == true && data.right.imageUrl == null
        binding.rightImageBubble.text = data?.right?.bubbleCount.toString()
        binding.rightTextBubble.text = data?.right?.bubbleCount.toString()

        // A SECONDARY screen always shows the left container for its back arrow. Example: a
        // PRIMARY screen with only right data and an image header gives INVISIBLE, which keeps the
        // title centred against the right side; with a non-empty text subtitle it gives GONE.
        val leftContainerVisibility = when {
            screenType == ScreenType.SECONDARY -> View.VISIBLE
            data?.left != null -> View.VISIBLE
            screenType == ScreenType.PRIMARY && data?.right != null ->
                if (headerType || (data.subtitle.isNullOrEmpty() && data.headerType == "text")) View.INVISIBLE else View.GONE
            else -> View.GONE
        }
        binding.leftContainer.visibility = leftContainerVisibility

        // Example: a PRIMARY screen whose left has no image but whose right does gives INVISIBLE.
        // With a left image, or on SECONDARY, isHome hides the icon but keeps its space.
        val leftImageViewVisibility = when {
            screenType != ScreenType.SECONDARY && data?.left?.imageUrl == null -> {
                when {
                    screenType == ScreenType.PRIMARY && data?.right?.imageUrl != null -> View.INVISIBLE
                    else -> View.GONE
                }
            }
            isHome -> View.INVISIBLE
            else -> View.VISIBLE
        }
        binding.leftIcon.visibility = leftImageViewVisibility

        // When there is no right data, INVISIBLE keeps the space if a left side or back arrow
        // exists; GONE applies only when neither side has data.
        val cartImageViewVisibility = when {
            data?.right != null -> View.VISIBLE
            screenType == ScreenType.SECONDARY -> View.INVISIBLE
            data?.left == null -> View.GONE
            else -> View.INVISIBLE
        }
        binding.rightContainer.visibility = cartImageViewVisibility

        // Follows the same fallback as the right container but is keyed on the right imageUrl, so
        // right data without an image keeps the container and hides only the icon.
        val accountImageViewVisibility = when (data?.right?.imageUrl) {
            null -> {
                when {
                    screenType == ScreenType.SECONDARY -> View.INVISIBLE
                    data?.left?.imageUrl == null -> View.GONE
                    else -> View.INVISIBLE
                }
            }
            else -> View.VISIBLE
        }
        binding.rightIcon.visibility = accountImageViewVisibility

        // SECONDARY screens always use the back-arrow drawable and ignore any left imageUrl.
        val leftIcon = when {
            screenType == ScreenType.SECONDARY -> R.drawable.ic_arrow_left_white_24dp
            else -> data?.left?.imageUrl
        }
        Glide.with(this).asDrawable().load(leftIcon)
            .into(binding.leftIcon)
        Glide.with(this).load(data?.right?.imageUrl).into(binding.rightIcon)

        binding.leftIcon.setOnClickListener(
            MultiActionClickListener(
                screenType,
                this,
                data,
                1
            )
        )
        binding.rightIcon.setOnClickListener(
            DispatchClickListener(
                4,
                this,
                data
            )
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = RtToolbarNewBinding.bind(this)
        // runBlocking holds the inflating thread until getAppConfig returns, so appConfig is set
        // before any later bindHeader call.
        appConfig = runBlocking(EmptyCoroutineContext) { dataStoreManager.getAppConfig() }
    }

    /**
     * Does the same as assigning the public toolbarListener property directly.
     */
    fun setListener(toolbarListener: ToolbarCallbacks) {
        this.toolbarListener = toolbarListener
    }

}
