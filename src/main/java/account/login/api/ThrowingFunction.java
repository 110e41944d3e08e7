/*
 * Declares two methods, intercept and parse, each returning its argument's type and allowed to
 * throw any exception.
 */
package account.login.api;

/**
 * 需要try...catch的Function
 */
public interface ThrowingFunction<E, T> {
    E intercept(E input) throws Exception;
    T parse(T input) throws Exception;
}
