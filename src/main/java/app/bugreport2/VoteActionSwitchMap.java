/*
 * Maps VoteAction ordinals to switch case numbers: USER_VOTED_UP is 1, USER_UN_VOTED is 2 and any
 * other constant is 0. Catching NoSuchFieldError lets the table load when a constant is missing.
 */
package app.bugreport2;

import voting.VoteAction;

public abstract class VoteActionSwitchMap {
    public static final int[] $SwitchMap$voting$VoteAction = new int[VoteAction.values().length];

    static {
        try {
            $SwitchMap$voting$VoteAction[VoteAction.USER_VOTED_UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$voting$VoteAction[VoteAction.USER_UN_VOTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
