// Stands in for an obfuscated class of the bug-reporting library (its plugin's state as the plugin stops): b is the
// holder of the report being written (m_2), whose report is dropped.
package com.instabug.bug;

public final class l_2 {
    public final m_2 b = m_2.e();
}
