// A text field selection manager's switch over the selection handles (l0.K_2) under an obfuscated name:
// the cursor and the selection's start read the selection's start (1, 2), its end the end (3).
package q0;

public final class U_2 {
    public static final int[] $SwitchMap$l0$K_2 = {1, 2, 3};

    private U_2() {}
}
