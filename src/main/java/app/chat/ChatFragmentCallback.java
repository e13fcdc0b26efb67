/*
 * View contract for the chat screen. ChatFragmentLauncher casts it straight to ChatActivity.
 */
package app.chat;

import mvp.BaseView;

public interface ChatFragmentCallback extends BaseView {}
