package app.util3

import app.database.Database
import app.database.GhostCursor
import app.database.QueryArg

/**
 * Every row of [table], or those matching where's clause and arguments.
 */
fun Database.queryTable(table: String, where: Pair<String, List<QueryArg>>? = null): GhostCursor? =
    query(table, where?.first, where?.second)

fun GhostCursor.getString(column: String): String = getString(getColumnIndexOrThrow(column))

fun GhostCursor.getLong(column: String): Long = getLong(getColumnIndexOrThrow(column))

/**
 * One placeholder per value, e.g. "(?, ?)", for the values bound with [wrapStrings].
 */
fun List<String>.joinParenthesized(): String = joinToString(", ", "(", ")") { "?" }

fun List<String>.wrapStrings(): List<QueryArg> = map { QueryArg(it, true) }
