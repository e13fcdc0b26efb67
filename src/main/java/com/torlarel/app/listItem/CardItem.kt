package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.paytronix.parkers.R
import com.torlarel.app.model.CardData

/** A card row of the rewards list (item_card): the card's title and the line below it. */
class CardItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setupView(card: CardData?) {
        ViewCompat.requireViewById<TextView>(this, R.id.card_title).text = card?.title
        ViewCompat.requireViewById<TextView>(this, R.id.card_subtitle).text = card?.subtitle
    }
}
