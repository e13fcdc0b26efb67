// Stands in for AppCompat's cascading menu popup's info on one menu it shows (package-private in the library):
// the menu.
package menu

import androidx.appcompat.view.menu.MenuBuilder

class ShownMenu(@JvmField val menu: MenuBuilder)
