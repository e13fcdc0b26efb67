/*
 * Checks the round trips of LoyaltyCardRepository's storage. A saved card reads back equal, with
 * no expiry date stored. Each increment adds one visit. The last-seen flag turns true past 30
 * days. A saved app version and loyalty config read back. Each suspend call runs inside
 * runBlocking and each read takes a flow's first value, so every read sees the write before it.
 */
package app.loyalty.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.LoyaltyConfig;
import com.torlarel.app.model.LoyaltyUserCard;

import storage.SaveLoyaltyConfigTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardRepositoryTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Blocks until the flow emits once and returns that value. It returns Object because the flows
     * read here carry different types.
     */
    private static Object first(Flow<?> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> FlowKt.first(flow, cont));
    }

    @Test
    public void storesTheCardTheVisitsAndTheLastSeenTime() throws Exception {
        LoyaltyCardRepository repo = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        LoyaltyUserCard card = new LoyaltyUserCard(null, new LoyaltyUserCard.Offers("42"));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.saveLoyaltyCard(card, cont));
        assertEquals(card, first(repo.getLoyaltyCards()));
        assertNull(first(repo.getExpiryDate()));

        // The count is compared with the value read first, so the check holds whatever count the
        // store already had.
        long before = (Long) first(repo.getVisitCount());
        for (int i = 0; i < 2; i++) {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.incrementCounter(cont));
        }
        assertEquals(before + 2, first(repo.getVisitCount()));

        // More than 30 whole days since the last visit counts as expired; 30 days does not.
        long now = System.currentTimeMillis();
        // 31 × DAY is 2,678,400,000 ms. DAY is a long, so the product cannot overflow an int. The
        // flag reads true for this timestamp, and 30 × DAY (2,592,000,000 ms) reads false.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.updateTimestamp(now - 31 * DAY, cont));
        assertEquals(true, first(repo.getLastSeenTimestamp()));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.updateTimestamp(now - 30 * DAY, cont));
        assertEquals(false, first(repo.getLastSeenTimestamp()));
    }

    @Test
    public void readsBackTheStoredAppVersionAndLoyaltyConfig() throws Exception {
        LoyaltyCardRepository repo = new LoyaltyCardRepository(RuntimeEnvironment.getApplication(), new Gson());
        AppVersion version = new Gson().fromJson("{\"app_config\": {\"platform_title\": \"Parkers\"}}", AppVersion.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.saveAppVersionData(version, cont));
        assertEquals("Parkers", ((AppVersion) first(repo.getAppVersionFlow())).appConfig.platformTitle);

        LoyaltyConfig config = new Gson().fromJson("{\"title\": \"Club\"}", LoyaltyConfig.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> LoyaltyCardRepository.Companion.update(repo.getDataStore(), new SaveLoyaltyConfigTask(repo, config), cont));
        assertEquals("Club", ((LoyaltyConfig) first(repo.getReadLoyaltyConfig())).getTitle());
    }
}
