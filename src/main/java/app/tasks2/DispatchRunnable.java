/*
 * Runs one of many unrelated background actions, chosen by the kind code fixed at construction.
 * The actions are survey, announcement and ANR uploads, chat cache cleaning, dumping, persisting
 * and rekeying, chat and message upload, executor pruning, vote submission, opening the chat
 * screen, enabling the core feature, a step wrapped in a trace section, an event post, and by
 * default a French locale and text setup. Most branches that touch the application context check
 * it for null first. They catch exceptions rather than let run throw, and only the trace step
 * rethrows, after it closes its section.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Color;
import android.os.Trace;

import com.google.android.gms.internal.measurement.b2_2;
import com.instabug.chat.ChatPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.announcements.SurveyAnnouncer;
import app.threads.ExecutorRegistry;
import app.chatcache.ChatCache;
import app.chatdump.ExecutorHolder;
import app.logging.ViewInflater;
import app.caching.Cache;
import app.caching.CacheManager;
import app.caching.MergeFunction;
import app.chatlogs.ChatLogs;
import app.chatupload.ChatUploader;
import app.flags.FeatureFlags;
import app.votes.BugReportVoter;
import app.surveysubmit.SurveySubmitter;
import app.surveytasks.SurveyBatchTask;
import app.surveyflow.SurveyConstants;
import app.surveyflow.SurveyHelper;
import app.surveyresults.SurveyResult;
import app.surveymodel.Survey;
import app.appinfo.AppInfoProvider;
import app.locale.LanguageCode;
import app.localetasks.LocaleRunnable;
import app.colors.ColorRunnable;
import app.errors.DisabledException;
import app.tracing.TraceConfig;
import app.anr.cache.AnrStorage;
import app.core3.ActivityProvider;
import app.core3.FeatureBuilder;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import app.core3.FeatureState;
import app.core3.FeaturesManager;
import app.core3.ProductState;
import app.core5.CoreLogger;
import app.executor.ExecutorHelper;
import app.feature.ViewBridge;
import app.features.LifecycleOpNone;
import app.util2.CoreSettings;
import app.util2.SessionConfig;
import app.util3.ChatIntents;
import app.util3.EventBus;
import app.util3.SurveyRepository;
import app.util3.SurveyStore;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in both run and toString.
     */
    public final int kind;

    public DispatchRunnable(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                b2_2.i.incrementAndGet();
                return;
            case 1:
                // The context is fetched again inside the try rather than kept. A null context
                // skips the submission and passes on a message instead of throwing.
                if (ActivityProvider.getApplicationContext() != null) {
                    try {
                        SurveyAnnouncer.submit(ActivityProvider.getApplicationContext());
                        return;
                    } catch (Exception e) {
                        com.bumptech.glide.e_2.s("IBG-Surveys", "Error " + e.getMessage() + " occurred while submitting announcements", e);
                        return;
                    }
                } else {
                    com.bumptech.glide.e_2.q("IBG-Surveys", "Context was null while trying to submit announcements");
                    return;
                }
            case 2:
                // Kind 2 does nothing here, and toString names it EmptyRunnable.
                return;
            case 3:
                // The keys are copied into a list first, so removing shut-down executors from the
                // registry map during the loop does not disturb the iteration.
                ArrayList executors = new ArrayList(ExecutorRegistry.executors.keySet());
                int size = executors.size();
                int index = 0;
                while (index < size) {
                    Object obj = executors.get(index);
                    index++;
                    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) obj;
                    if (scheduledThreadPoolExecutor.isShutdown()) {
                        ExecutorRegistry.executors.remove(scheduledThreadPoolExecutor);
                    } else {
                        // purge removes cancelled tasks from a live executor's queue. A shut-down
                        // executor is dropped from the registry instead.
                        scheduledThreadPoolExecutor.purge();
                    }
                }
                return;
            case 4:
                // Kind 4 does nothing.
                return;
            case 5:
                try {
                    ChatCache.clean();
                    return;
                } catch (Exception e2) {
                    ViewInflater.logError(e2, new StringBuilder("failed to clean chat cache "), "IBG-BR");
                    return;
                }
            case 6:
                try {
                    // The chat cache is dumped before the executor holder. If the first dump
                    // throws, the second is skipped and the exception is caught below.
                    ChatCache.dump();
                    ExecutorHolder.dump();
                    return;
                } catch (Exception e4) {
                    ViewInflater.logError(e4, new StringBuilder("failed to dump chat cache "), "IBG-BR");
                    return;
                }
            case 7:
                Cache memoryCache = CacheManager.getInstance().getCache("chats_memory_cache");
                Cache diskCache = CacheManager.getInstance().getCache("chats_disk_cache");
                String str = "Chats memory cache was null";
                // Migration needs both caches. If either is missing, nothing moves and the default
                // message is passed on.
                if (memoryCache != null && diskCache != null) {
                    CacheManager cacheManager = CacheManager.getInstance();
                    MergeFunction mergeFunction = new MergeFunction(2);
                    cacheManager.getClass();
                    CacheManager.migrate(memoryCache, diskCache, mergeFunction);
                    str = "Chats memory cache had been persisted on-disk";
                }
                com.bumptech.glide.e_2.q("IBG-BR", str);
                return;
            case 8:
                Cache chatsDiskCache = CacheManager.getInstance().getCache("chats_disk_cache");
                if (chatsDiskCache != null) {
                    // All values are fetched before clear, and each one is then put back under its
                    // own id. This rekeys the disk cache by ChatLogs id.
                    ArrayList values = chatsDiskCache.getValues();
                    chatsDiskCache.clear();
                    int size2 = values.size();
                    int cursor = 0;
                    while (cursor < size2) {
                        Object obj2 = values.get(cursor);
                        cursor++;
                        ChatLogs chatLogs = (ChatLogs) obj2;
                        chatsDiskCache.put(chatLogs.id, chatLogs);
                    }
                    return;
                }
                return;
            case 9:
                if (ActivityProvider.getApplicationContext() != null) {
                    try {
                        // Chats are uploaded before pending messages. If the chat upload throws,
                        // the message upload is not attempted.
                        ChatUploader.uploadChats();
                        ChatUploader.uploadMessages(ChatCache.getPendingMessages());
                        return;
                    } catch (Exception e6) {
                        com.bumptech.glide.e_2.s("IBG-BR", "Error " + e6.getMessage() + " occurred while uploading messages", e6);
                        return;
                    }
                } else {
                    com.bumptech.glide.e_2.r("IBG-BR", "Context was null while uploading messages");
                    return;
                }
            case 10:
                if (ActivityProvider.getApplicationContext() != null) {
                    try {
                        SurveySubmitter.submit(ActivityProvider.getApplicationContext());
                        return;
                    } catch (Exception e8) {
                        com.bumptech.glide.e_2.s("IBG-Surveys", "Error " + e8.getMessage() + " occurred while submitting survey", e8);
                        return;
                    }
                } else {
                    com.bumptech.glide.e_2.q("IBG-Surveys", "Context was null while submitting surveys");
                    return;
                }
            case 11:
                try {
                    // Exceptions from vote submission are caught here and not rethrown.
                    BugReportVoter.submitVotes();
                    return;
                } catch (Exception e10) {
                    com.bumptech.glide.e_2.s("IBG-FR", "Error " + e10.getMessage() + "occurred while voting for feature", e10);
                    return;
                }
            case 12:
                ChatPlugin chatPlugin = (ChatPlugin) com.instabug.library.core.plugin.f_2.a(ChatPlugin.class);
                // The chat screen opens only when a plugin exists, its app context is available
                // and IN_APP_MESSAGING is ENABLED. The plugin is then looked up again and its
                // context checked for null before startActivity.
                if (chatPlugin != null && chatPlugin.isAppContextAvailable()
                        && FeatureFlags.getFeatureState("IN_APP_MESSAGING") == FeatureState.ENABLED) {
                    ChatPlugin plugin = (ChatPlugin) com.instabug.library.core.plugin.f_2.a(ChatPlugin.class);
                    if (plugin != null) {
                        Context appContext = plugin.getAppContext();
                        if (appContext != null) {
                            appContext.startActivity(ChatIntents.createIntent(appContext));
                        }
                    }
                }
                return;
            case 13:
                // Each stored survey that has a result for the current uuid gets that result
                // attached and is collected. The collected list goes to a kind-0 SurveyBatchTask
                // on the surveys-db-executor.
                List surveys = SurveyStore.getSurveys();
                if (!surveys.isEmpty()) {
                    String uuid = AppInfoProvider.getUuid();
                    ArrayList withResults = new ArrayList();
                    for (Survey survey : (List<Survey>) surveys) {
                        SurveyResult result = SurveyRepository.findResult(uuid, 0, survey.id);
                        if (result != null) {
                            survey.result = result;
                            withResults.add(survey);
                        }
                    }
                    if (!surveys.isEmpty()) {
                        ExecutorHelper.getExecutor("surveys-db-executor").execute(new SurveyBatchTask(0, withResults));
                        return;
                    }
                    return;
                }
                return;
            case 14:
                try {
                    int state = SurveyConstants.state;
                    SurveyHelper.getInstance().getClass();
                    return;
                } catch (Exception e11) {
                    com.bumptech.glide.e_2.s("IBG-Surveys", "AfterShowingSurveyRunnable has been failed to run.", e11);
                    return;
                }
            case 15:
                try {
                    int state = SurveyConstants.state;
                    SurveyHelper.getInstance().getClass();
                    return;
                } catch (Exception e12) {
                    com.bumptech.glide.e_2.s("IBG-Surveys", "AfterShowingSurveyRunnable has been failed to run.", e12);
                    return;
                }
            case 16:
                try {
                    // ensureBuilt runs before anything else. A DisabledException from any step is
                    // handled apart from other exceptions, and both handlers use the same API
                    // name.
                    CoreLogger.ensureBuilt();
                    ActivityProvider provider = ActivityProvider.getInstance();
                    if (provider != null) {
                        FeatureBuilder featureBuilder = (FeatureBuilder) provider.delegate;
                        // Both the feature state and the product state are set on the builder, and
                        // apply is called once after both.
                        featureBuilder.setFeatureState(FeatureState.ENABLED);
                        featureBuilder.setProductState(ProductState.ENABLED);
                        featureBuilder.apply();
                    }
                    com.bumptech.glide.e_2.q("IBG-Core", "enable");
                    return;
                } catch (DisabledException unused) {
                    CoreLogger.logDisabled("Instabug.enable");
                    return;
                } catch (Exception e13) {
                    CoreLogger.logError("Instabug.enable", e13);
                    return;
                }
            case 17:
                try {
                    int level = TraceConfig.level;
                    // The section begins inside the try, so the catch can end it before
                    // rethrowing. On success it ends after the try, so each path calls endSection
                    // once.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (t2.g_2.c()) {
                        t2.g_2.a().d();
                    }
                } catch (Throwable th) {
                    int level = TraceConfig.level;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
                return;
            case 18:
                if (ActivityProvider.getApplicationContext() != null) {
                    try {
                        AnrStorage.upload(ActivityProvider.getApplicationContext());
                        return;
                    } catch (Exception e14) {
                        com.bumptech.glide.e_2.s("IBG-CR", "Error " + e14.getMessage() + " occurred while uploading ANRs", e14);
                        return;
                    }
                } else {
                    com.bumptech.glide.e_2.r("IBG-CR", "Couldn't upload ANRs due to null context");
                    return;
                }
            case 19:
                EventBus.post(LifecycleOpNone.INSTANCE);
                return;
            default:
                // The default branch builds a French locale from the language code and its country
                // and applies it through the runApi wrapper for setLocale.
                LanguageCode languageCode = LanguageCode.FRENCH;
                Locale locale = new Locale(languageCode.getCode(), languageCode.getCountry());
                CoreLogger.runApi("Instabug.setLocale", new LocaleRunnable(locale, 27));
                ViewBridge viewBridge = new ViewBridge(27);
                // Every custom text goes onto one ViewBridge, which is then stored as the session
                // theme.
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.INVALID_COMMENT_MESSAGE, "Hey, écrivez-nous un message pour nous aider.");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.INVALID_EMAIL_MESSAGE, "Oups ! L’email est invalide !, Retentez votre chance.");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.REPORT_SUCCESSFULLY_SENT, "C’est dans la boîte !\nGrâce à vous, notre application s’améliore !");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.INVOCATION_HEADER, "Bonjour ! Que souhaitez-vous faire?");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.EMAIL_FIELD_HINT, "Saisissez votre adresse e-mail");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_BUG_REPORT, "Décrivez le bug rencontré en quelques mots. On met les débuggers sur le coup !");
                viewBridge.setLimitedText(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK, "Décrivez votre super idée en quelques mots. On met les développeurs sur le coup !");
                CoreSettings.getInstance().getClass();
                SessionConfig.getInstance().theme = viewBridge;
                // Bug reporting is enabled and replies disabled only after the texts and the theme
                // are in place.
                FeaturesManager.getInstance().setFeatureState("BUG_REPORTING", FeatureState.ENABLED);
                FeaturesManager.getInstance().setFeatureState("REPLIES", FeatureState.DISABLED);
                // parseColor turns the #RRGGBB string into an opaque ARGB int, which is then
                // applied through the setPrimaryColor wrapper.
                int parseColor = Color.parseColor("#DB2B6E");
                CoreLogger.runApi("Instabug.setPrimaryColor", new ColorRunnable(parseColor, 8));
                return;
        }
    }

    /**
     * Selects kind 13, the branch that batches surveys with their results.
     */
    public DispatchRunnable(com.instabug.survey.d_2 source) {
        this.kind = 13;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only kind 2 has a name of its own; every other kind uses Object's default form.
        switch (this.kind) {
            case 2:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
