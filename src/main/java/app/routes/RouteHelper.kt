package app.routes

/**
 * The feed page's route helper: DiscountListFragment keeps one (routeHelper) and opens its routes
 * itself (navigateToRoute), calling none of the helper's members.
 */
class RouteHelper
