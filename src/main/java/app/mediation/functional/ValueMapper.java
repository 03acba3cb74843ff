/*
 * Single-method function that turns one value into a result.
 */
package app.mediation.functional;

public interface ValueMapper<T, R> {
    R apply(T value);
}
