/*
 * Renders one suggestion card inside a Compose LazyRow in a Robolectric activity, then reads the
 * texts of the semantics tree to check that the card shows its description and price. The Kotlin
 * Compose entry points are called from Java, so composable lambdas are wrapped with
 * composableLambdaInstance, and each call passes the composer plus its flag ints by hand.
 * collectTexts walks the unmerged tree, so texts held by nested nodes are still found.
 */
package app.ordering.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.torlarel.app.ordering.models.SuggestionsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SuggestionItemContentTest {

    /** A row of suggestions, each drawn by SuggestionItemContent kind 0 as ActionHandler kind 10 adds them. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void suggestionCardShowsSubjectAndPrice() {
        List<SuggestionsItem> items = Arrays.asList(new SuggestionsItem("Fries", "Large fries", "http://127.0.0.1:9/fries.png", "$2.99"));
        // The LazyRow content block adds one item per suggestion, with no keys and no content
        // type, and each item is drawn by SuggestionItemContent over the same list; the raw
        // Function4 cast lets the composable lambda pass as the item content.
        Function1<LazyListScope, Unit> rowContent = scope -> {
            scope.items(items.size(), null, index -> null,
                    (Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true, new SuggestionItemContent(items, 0)));
            return Unit.INSTANCE;
        };
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        ComponentActivityKt.setContent(controller.get(), null, (Function2) ComposableLambdaKt.composableLambdaInstance(1, false,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    // The trailing ints are the changed flags, 0, and the default mask 0xFE. Bits
                    // 1 to 7 of the mask mark the seven null or false arguments after the modifier
                    // as defaults, so LazyRow supplies those values itself; bit 0 is clear because
                    // the modifier is passed.
                    LazyDslKt.LazyRow(Modifier.Companion, null, null, false, null, null, null, false, rowContent, composer, 0, 0xFE);
                    return Unit.INSTANCE;
                }));
        // Composition and layout need the activity started, resumed and visible; idling the main
        // looper for 100 ms then runs the pending frame work.
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        // The content frame's first child is the view setContent added, and that view's first
        // child is the compose root, which exposes the semantics owner.
        View content = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ViewRootForTest root = (ViewRootForTest) ((ViewGroup) content).getChildAt(0);
        List<String> texts = new ArrayList<>();
        // The unmerged root is used so each node keeps its own Text strings instead of folding
        // them into a merged parent.
        collectTexts(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        // All found texts are passed as the failure message, so a missing string shows what was
        // actually drawn.
        assertTrue(texts.toString(), texts.contains("Large fries"));
        assertTrue(texts.toString(), texts.contains("$2.99"));
    }

    /**
     * Walks the semantics tree depth first, parent before children, and adds every string of each
     * node's Text property; nodes without that property add nothing, and duplicates and tree order
     * are kept.
     */
    private static void collectTexts(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (text != null) {
            for (AnnotatedString part : text) {
                texts.add(part.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collectTexts(child, texts);
        }
    }
}
