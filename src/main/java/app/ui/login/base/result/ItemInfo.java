package app.ui.login.base.result;

/** The answer of an account request that carries no data of its own beyond success. */
public class ItemInfo {
}
