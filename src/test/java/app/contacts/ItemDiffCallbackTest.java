/*
 * Checks the contact diff rules. Two rows with the same id count as the same item even after a
 * rename. Their contents count as unchanged only when an equal contact is compared.
 */
package app.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ItemDiffCallbackTest {
    @Test
    public void contactRowsAreTheSameByIdAndUnchangedOnlyWhenEqual() {
        ItemDiffCallback contacts = new ItemDiffCallback(0);
        ContactData ann = new ContactData(4L, "Ann", Collections.singletonList("555"), null, false);
        ContactData renamed = new ContactData(4L, "Ann Lee", Collections.singletonList("555"), null, false);
        assertTrue(contacts.areItemsTheSame(ann, renamed));
        assertFalse(contacts.areContentsTheSame(ann, renamed));
        assertTrue(contacts.areContentsTheSame(ann, new ContactData(4L, "Ann", Collections.singletonList("555"), null, false)));
        // A different id is a different item whatever the other fields hold.
        assertFalse(contacts.areItemsTheSame(ann, new ContactData(5L, "Ann", Collections.emptyList(), null, false)));
    }
}
