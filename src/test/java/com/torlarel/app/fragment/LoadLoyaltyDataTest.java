/*
 * Checks loadLoyaltyData against a real preferences DataStore. The store helper writes or removes
 * the loyalty config and card JSON through LoyaltyCardRepository's update. loadLoyaltyData then
 * runs to completion, and the test compares the fragment's parsed config and card. Both suspend
 * functions are called from Java through run, which blocks on runBlocking until the coroutine
 * finishes.
 */
package com.torlarel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.datastore.preferences.core.MutablePreferences;

import app.loyalty.store.AnimationVisibility;
import app.loyalty.store.LoyaltyCardRepository;

import com.google.gson.Gson;
import com.torlarel.app.model.LoyaltyUserCard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadLoyaltyDataTest {
    private static void run(Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super Object>, Object> block) throws Exception {
        // runBlocking holds the test thread until the block and everything it started have
        // finished, so the next line sees the finished write or load.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static void store(LoyaltyCardRepository repo, String config, String card) throws Exception {
        // A null argument removes the key instead of storing anything, so a later call with nulls
        // clears what an earlier call wrote.
        Function2<MutablePreferences, Continuation<? super Unit>, Object> task = (prefs, cont) -> {
            if (config == null) prefs.remove(AnimationVisibility.INSTANCE.getLoyaltyConfig());
            else prefs.set(AnimationVisibility.INSTANCE.getLoyaltyConfig(), config);
            if (card == null) prefs.remove(AnimationVisibility.INSTANCE.getLoyaltyCard());
            else prefs.set(AnimationVisibility.INSTANCE.getLoyaltyCard(), card);
            return Unit.INSTANCE;
        };
        // The edit goes through the repository's own DataStore, the same one that loadLoyaltyData
        // reads from the fragment's dataStoreManager.
        run((scope, cont) -> LoyaltyCardRepository.Companion.update(repo.getDataStore(), task, cont));
    }

    @Test
    public void theCardScreenReadsTheStoredConfigAndCardOrNothing() throws Exception {
        LoyaltyCardRepository repo = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        LoyaltyCardFragment fragment = new LoyaltyCardFragment();
        // The repository is set straight on the field; the fragment is never attached, so only
        // loadLoyaltyData fills its config and card.
        fragment.dataStoreManager = repo;

        store(repo, "{\"support_phone\":\"5550100\",\"logout_subject\":\"Log out?\"}", "{\"offers\":{\"page_id\":\"12\"}}");
        run((scope, cont) -> LoadLoyaltyDataKt.loadLoyaltyData(fragment, cont));
        assertEquals("5550100", fragment.getConfig().getSupportPhone());
        assertEquals("Log out?", fragment.getConfig().getLogoutSubject());
        // The stored card JSON has only offers.page_id, so the card's first field is null and its
        // offers hold "12".
        assertEquals(new LoyaltyUserCard(null, new LoyaltyUserCard.Offers("12")), fragment.getUserCard());

        // The same fragment is loaded again after both keys are removed, so the nulls show that
        // the load replaces the earlier values instead of keeping them.
        store(repo, null, null);
        run((scope, cont) -> LoadLoyaltyDataKt.loadLoyaltyData(fragment, cont));
        assertNull(fragment.getConfig());
        assertNull(fragment.getUserCard());
    }
}
