/*
 * Checks that a CacheKey built from an animation kind and two strings joins the kind's key name,
 * the second string and then the first, lower-cased and separated by underscores, and that it
 * keeps the kind's value provider as the same object.
 */
package app.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

public class CacheKeyTest {

    @Test
    public void keyJoinsKindSecondAndFirstInLowerCaseWhateverTheLocale() {
        Function0<Boolean> applies = () -> true;
        AnimationVisibility kind = new AnimationVisibility() {
            @Override
            public String getKeyName() {
                return "Fade";
            }

            @Override
            public Function0<?> getValueProvider() {
                return applies;
            }
        };
        Locale saved = Locale.getDefault();
        // Under the Turkish locale, a default-locale toLowerCase turns "IN" into a dotless ı, so
        // "fade_home_in" only comes out if the key is lower-cased without the default locale.
        Locale.setDefault(new Locale("tr"));
        try {
            CacheKey key = new CacheKey(kind, "IN", "Home");
            assertEquals("fade_home_in", key.key);
            assertSame(applies, key.valueProvider);
            // A freshly built key reports a count of 1 in its text form.
            assertEquals("(key -> fade_home_in, count -> 1)", key.toString());
        } finally {
            // The default locale is put back in finally, so a failed assertion cannot leave other
            // tests running under Turkish rules.
            Locale.setDefault(saved);
        }
    }
}
