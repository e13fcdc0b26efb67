package com.torlarel.app.ordering.models

/** The fields of an add-to-basket request by name: section ids, quantity, total and comments. */
class RouteParams : LinkedHashMap<String, String>()
