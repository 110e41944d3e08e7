/*
 * A no-argument Kotlin callback set as the agree button's click action. It closes the given
 * dialog, then runs the owner's agreed callback.
 */
package app.banner;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AgreeDismissAction extends Lambda implements Function0 {

    public final Dialog dialog;

    public final PrivacyAgreementDialog owner;

    public AgreeDismissAction(final Dialog dialog, final PrivacyAgreementDialog owner) {
        super(0);
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.dismissAndAgree();
        return Unit.INSTANCE;
    }

    public final void dismissAndAgree() {
        // Dismissing first means the agreed callback runs with the dialog already closed.
        this.dialog.dismiss();
        this.owner.getDoOnAgreed().invoke();
    }
}
