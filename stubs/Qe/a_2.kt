// Stands in for the SDK library's database cursor under an obfuscated name: a plain cursor here.
package Qe

typealias a_2 = android.database.Cursor
