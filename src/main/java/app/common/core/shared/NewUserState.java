package app.common.core.shared;

import app.channel.AppInfo;

/**
 * Whether the user is new: the app was installed today.
 */
public final class NewUserState {

    public static final NewUserState INSTANCE = new NewUserState();

    private NewUserState() {
    }

    public Boolean isNewUser() {
        return AppInfo.getDays() == 0;
    }
}
