/*
 * A no-argument Kotlin callback set as the disagree button's click action; each call forwards to
 * the owner's expandAgreement through a static bridge and returns Unit.
 */
package app.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExpandAgreementAction extends Lambda implements Function0 {

    public final PrivacyAgreementDialog owner;

    public ExpandAgreementAction(final PrivacyAgreementDialog owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.expand();
        return Unit.INSTANCE;
    }

    public final void expand() {
        PrivacyAgreementDialog.callExpandAgreement(this.owner);
    }
}
