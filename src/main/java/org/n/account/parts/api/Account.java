package org.n.account.parts.api;

/** The signed-in account as the account part shows it. */
public interface Account {
    String getNickname();

    String getSupaNo();
}
