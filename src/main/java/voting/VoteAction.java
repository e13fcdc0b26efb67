package voting;

/**
 * Where the user's vote on a feature request stands: nothing to send, sent, or a vote or unvote
 * waiting to be sent.
 */
public enum VoteAction {
    NOTHING,
    UPLOADED,
    USER_VOTED_UP,
    USER_UN_VOTED
}
