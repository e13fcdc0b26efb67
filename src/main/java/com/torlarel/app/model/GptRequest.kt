package com.torlarel.app.model

/** A chat-completion request: the model and the messages (with any images) to caption. */
data class GptRequest(
    val model: String,
    val messages: List<Any>
)
