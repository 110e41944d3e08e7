package com.common.core.utils.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide cache of the user's VIP rights list; emptied when a purchase or a failed sign-in
 * makes it stale.
 */
public final class AppSingleton {
    public static final AppSingleton INSTANCE = new AppSingleton();

    private List<?> vipList = new ArrayList<>();

    private AppSingleton() {
    }

    public final void setVipList(List<?> list) {
        this.vipList = list;
    }
}
