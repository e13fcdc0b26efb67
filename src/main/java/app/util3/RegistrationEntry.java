package app.util3;

import java.lang.annotation.Annotation;

/** An {@link ActionType} made at run time: the tag and policy a registrar gives one field. */
public final class RegistrationEntry implements ActionType {
    private final int tag;
    private final Policy policy;

    public RegistrationEntry(int tag, Policy policy) {
        this.tag = tag;
        this.policy = policy;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Policy policy() {
        return policy;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ActionType.class;
    }
}
