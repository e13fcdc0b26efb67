/*
 * Adds the chat fragment for a given chat number into the activity's fragment container. The view
 * comes from the weak reference held by ControllerBase. If it has been collected, or the activity
 * is finishing, nothing is shown. The fragment goes onto the back stack only when the container
 * already holds a fragment. The first chat therefore becomes the root, and Back from a later chat
 * returns to the previous one. An IllegalStateException from the fragment manager is logged under
 * "IBG-BR" rather than thrown.
 */
package app.chat;

import app.tasks2.ControllerBase;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.chat.cache.b;
import com.instabug.chat.ui.chat.d;

import com.bumptech.glide.e_2;
import com.instabug.bug.R;
import com.instabug.chat.ui.ChatActivity;

import mvp.BaseView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ChatFragmentLauncher extends ControllerBase {
    public ChatFragmentLauncher(BaseView view) {
        super(view);
    }

    public final void showChatFragment(String chatNumber) {
        Reference reference = (WeakReference) this.target;
        ChatFragmentCallback callback = reference != null ? (ChatFragmentCallback) reference.get() : null;
        // A() runs only when b.j() returns a non-empty collection and the view is still alive. It
        // runs before the finishing check below.
        if (b.j().size() > 0 && callback != null) {
            ChatActivity activity = (ChatActivity) callback;
            activity.A();
        }
        if (callback != null) {
            ChatActivity activity2 = (ChatActivity) callback;
            if (activity2.isFinishing()) {
                return;
            }
            try {
                ChatActivity activity3 = activity2;
                FragmentManager fragmentManager = activity3.getSupportFragmentManager();
                // Flushing pending transactions lets findFragmentById below see what the container
                // really holds before this fragment is added.
                fragmentManager.executePendingTransactions();
                fragmentManager.executePendingTransactions();
                FragmentManager fragmentManager2 = activity3.getSupportFragmentManager();
                fragmentManager2.getClass();
                FragmentTransaction transaction = fragmentManager2.beginTransaction();
                int instabug_fragment_container = R.id.instabug_fragment_container;
                Fragment template = new d();
                Bundle arguments = new Bundle();
                // The chat number reaches the new fragment only through its arguments under
                // "chat_number". The fragment is also tagged "chat_fragment".
                arguments.putString("chat_number", chatNumber);
                template.setArguments(arguments);
                transaction.add(instabug_fragment_container, template, "chat_fragment");
                // This check runs after add() but before commit, so it sees only fragments already
                // committed.
                if (activity3.getSupportFragmentManager().findFragmentById(instabug_fragment_container) != null) {
                    transaction.addToBackStack("chat_fragment");
                    // commitAllowingStateLoss does not throw when the activity has already saved
                    // its state. The transaction may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                StringBuilder sb = new StringBuilder("Couldn't show Chat fragment due to ");
                String message = e.getMessage();
                e_2.r("IBG-BR", sb.append(message).toString());
            }
        }
    }
}
