// Stands in for the bug library's report being finished (library-private) under a renamed package: the
// key and name it is reported under.
package reports

class ReportInfo(@JvmField val key: String?, @JvmField val name: String?)
