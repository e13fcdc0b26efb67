package com.instabug.chat.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.instabug.bug.R;
import com.instabug.library._InstabugActivity;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugThemeResolver;

import app.chat.ChatAccessibilityFocus;
import app.chat.ChatFragmentCallback;
import app.chat.ChatFragmentLauncher;

/**
 * The chat library's chat screen under its own name, written for the tree's chat screens: its presenter
 * (ChatFragmentLauncher) shows the chat of the "chat_number" extra (a new one, cached, without it), over the chats
 * list when there are chats (A, and b when a chat of the list is tapped); only the top screen is read out
 * (ChatAccessibilityFocus).
 */
public class ChatActivity extends AppCompatActivity implements _InstabugActivity, ChatFragmentCallback, com.instabug.chat.ui.chats.d.a {
    public ChatFragmentLauncher a;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(InstabugThemeResolver.resolveTheme(SettingsManager.getInstance().getTheme()));
        setContentView(R.layout.instabug_activity);
        getSupportFragmentManager().addOnBackStackChangedListener(new ChatAccessibilityFocus(this));
        a = new ChatFragmentLauncher(this);
        if (bundle == null) {
            String chatNumber = getIntent().getStringExtra("chat_number");
            // A new chat is kept in the chats cache under a number of its own (the time it began), with the device's
            // state, ready to be sent: the uploader asks the SDK's server for its number, then sends its messages.
            if (chatNumber == null && com.instabug.chat.cache.b.c() != null) {
                com.instabug.chat.model.b chat = new com.instabug.chat.model.b(String.valueOf(System.currentTimeMillis()));
                chat.setState(com.instabug.library.model.State.getState(getApplicationContext()));
                chat.a(Enum.valueOf(com.instabug.chat.model.b.a.class, "READY_TO_BE_SENT"));
                com.instabug.chat.cache.b.c().put(chat.getId(), chat);
                chatNumber = chat.getId();
            }
            a.showChatFragment(chatNumber);
        }
    }

    /** Shows the chats list. */
    public void A() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.instabug_fragment_container, com.instabug.chat.ui.chats.d.c(false), "chats_fragment")
                .commitAllowingStateLoss();
    }

    /** A chat of the list was tapped. */
    @Override
    public void b(String chatNumber) {
        a.showChatFragment(chatNumber);
    }
}
