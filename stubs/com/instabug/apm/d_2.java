// Stands in for the APM library's manager under an obfuscated name; so far only a type.
package com.instabug.apm;

public final class d_2 {
}
