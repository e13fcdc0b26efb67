package app.dialog.field

import app.discounts.DiscountListFragment

/**
 * A modal's field row whose text carries links: a tapped link opens as a website route through
 * the feed screen that showed the modal (carwash2.ActionHandler kind 3), when there is one.
 */
interface FieldDialog {
    val fragment: DiscountListFragment?
}
