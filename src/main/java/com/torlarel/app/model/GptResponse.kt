package com.torlarel.app.model

/** A chat-completion answer; the caption is the first choice's message content. */
data class GptResponse(
    val choices: List<Choice>
) {
    data class Choice(val message: Message?)

    data class Message(val content: String?)
}
