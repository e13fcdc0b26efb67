// Stands in for RxJava 2's Action (io.reactivex.functions.Action) under an obfuscated name.
package m8;

public interface e_2 extends io.reactivex.functions.Action {
}
