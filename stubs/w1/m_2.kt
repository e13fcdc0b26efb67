// Stands in for a text input edit under an obfuscated name, as MultiTaskLambda kind 25 reads it: the
// text it leaves in the field (d).
package w1

class m_2(@JvmField val d: String)
