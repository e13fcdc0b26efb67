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
 * (ChatFragmentLauncher) shows the chat of the "chat_number" extra (a new one without it), over the chats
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
            a.showChatFragment(getIntent().getStringExtra("chat_number"));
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
