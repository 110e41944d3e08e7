/*
 * Shows a full-screen privacy consent dialog that cannot be cancelled and reports the user's
 * choice through two callbacks. The Dialog is built lazily on the first getDialog call, which may
 * come from isShowing, show, dismiss or a listener setter. Building it inflates the layout, caches
 * the text views and window in fields, fills the body with a short policy summary and wires both
 * buttons. Agree dismisses the dialog and runs doOnAgreed. Disagree takes two presses: the first
 * sets dirty and swaps in the longer agreement text and new labels; the second dismisses the
 * dialog and runs doOnDisagreed.
 */
package app.banner;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import valrirel.WebActivity;

import app.ui.web.ViewExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import textkit.span.ui.builder.TextSpanBuilder;

public final class PrivacyAgreementDialog implements PrivacyDialog {
    public final ComponentActivity activity;
    public final Function0<Unit> doOnAgreed;
    public final Function0<Unit> doOnDisagreed;
    /**
     * Wraps DialogFactory, so nothing is inflated and no view field below is set until getValue is
     * first called.
     */
    public final Lazy dialog;
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView disagreeButton;
    public TextView agreeTextView;
    /**
     * False until the first disagree press and never reset, so every later disagree press takes
     * the dismiss-and-refuse path.
     */
    public boolean dirty;
    /**
     * Window captured when the dialog is built, so expandAgreement can reapply gravity and layout
     * after swapping the text; it stays null if the dialog has no window.
     */
    public Window window;
    public View rootView;

    /**
     * Stores the callbacks and defers all view work to the lazy factory, so constructing the
     * object does no inflation.
     */
    public PrivacyAgreementDialog(ComponentActivity activity, Function0<Unit> doOnAgreed, Function0<Unit> doOnDisagreed) {
        this.activity = activity;
        this.doOnAgreed = doOnAgreed;
        this.doOnDisagreed = doOnDisagreed;
        // Builds the dialog on first access
        final class DialogFactory extends Lambda<Dialog> implements Function0<Dialog> {
            DialogFactory() {
                super(0);
            }

            @Override
            public final Dialog invoke() {
                Dialog dialog = new Dialog(PrivacyAgreementDialog.this.getActivity(), R.style.nc_camera_Theme_privacy_agreement_dialog);
                // With both outside-touch and back cancellation off, the only ways out are the two
                // buttons or an explicit dismiss.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                PrivacyAgreementDialog.this.window = dialog.getWindow();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }

                Window animatedWindow = dialog.getWindow();
                if (animatedWindow != null) {
                    animatedWindow.setWindowAnimations(R.style.nc_camera_privacy_agreement_dialog_animation);
                }

                // The layout is inflated with no parent; it is attached below through the window's
                // setContentView.
                PrivacyAgreementDialog.this.rootView = View.inflate(PrivacyAgreementDialog.this.getActivity(), R.layout.nc_camera_dialog_privacy_agreement, null);
                PrivacyAgreementDialog.this.titleTextView = (TextView) PrivacyAgreementDialog.this.rootView.findViewById(R.id.titleView);
                PrivacyAgreementDialog.this.contentTextView = (TextView) PrivacyAgreementDialog.this.rootView.findViewById(R.id.content);
                PrivacyAgreementDialog.this.disagreeButton = (TextView) PrivacyAgreementDialog.this.rootView.findViewById(R.id.btn_disagree);
                PrivacyAgreementDialog.this.agreeTextView = (TextView) PrivacyAgreementDialog.this.rootView.findViewById(R.id.btn_agree);

                // This is the first-step label; expandAgreement replaces it after the first press.
                PrivacyAgreementDialog.this.disagreeButton.setText(R.string.nc_camera_first_disagree);
                PrivacyAgreementDialog.this.setPolicyContent(PrivacyAgreementDialog.this.contentTextView);

                // Disagree goes through expandAgreement, while agree dismisses this dialog and
                // runs doOnAgreed.
                ViewExtKt.setOnClick(PrivacyAgreementDialog.this.disagreeButton, new ExpandAgreementAction(PrivacyAgreementDialog.this));
                ViewExtKt.setOnClick(PrivacyAgreementDialog.this.agreeTextView, new AgreeDismissAction(dialog, PrivacyAgreementDialog.this));

                Window contentWindow = dialog.getWindow();
                if (contentWindow != null) {
                    contentWindow.setContentView(PrivacyAgreementDialog.this.rootView);
                }

                Window layoutWindow = dialog.getWindow();
                if (layoutWindow != null) {
                    // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                    layoutWindow.setLayout(-1, -1);
                }

                return dialog;
            }
        }
        // Kotlin's default lazy is synchronized, and the factory runs once; every later getValue
        // returns the same Dialog.
        this.dialog = LazyKt.lazy(new DialogFactory());
    }

    public final ComponentActivity getActivity() {
        return this.activity;
    }

    @Override
    public boolean isShowing() {
        return this.getDialog().isShowing();
    }

    @Override
    public void show() {
        this.getDialog().show();
    }

    public void dismiss() {
        this.getDialog().dismiss();
    }

    /**
     * Forces the lazy factory on first use; each method here that touches the dialog, including
     * dismiss inside expandAgreement, goes through this getter.
     */
    public final Dialog getDialog() {
        return (Dialog) this.dialog.getValue();
    }

    /**
     * Builds the longer second-step notice into textView, with the app name from resources
     * inlined. It has two link spans, for the user agreement and then the privacy policy. Every
     * setSize call uses 13 with true, and the plain text uses the 464646 colour resource.
     */
    public final void setAgreementContent(TextView textView) {
        ComponentActivity context = this.activity;
        String appName = textView.getResources().getString(R.string.app_name);
        TextSpanBuilder builder = TextSpanBuilder.from(textView);
        builder.append("您使用" + appName + "提供的服务之前，请您认真阅读《");
        builder.setSize(13, true);
        builder.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        builder.append("用户服务协议");
        // The click lambda passes the activity and this dialog to a static helper, which opens the
        // user agreement page.
        builder.appendLink(ContextCompat.getColor(context, R.color.nc_camera_argument_link_color), true,
                it -> openUserAgreement(context, this, it));
        builder.setSize(13, true);
        builder.append("》和《");
        builder.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        builder.setSize(13, true);
        builder.append("隐私政策");
        builder.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        builder.appendLink(ContextCompat.getColor(context, R.color.nc_camera_argument_link_color), true,
                it -> openPrivacyPolicy(context, this, it));
        builder.setSize(13, true);
        builder.append("》\n\n若您不同意相关协议，很遗憾我们将无法为您提供服务。若同意，请点击“同意”开始您的体验\n");
        builder.setSize(13, true);
        // build is the last call, after all text, links and styles have been added.
        builder.build();
    }

    /**
     * Writes the first-step summary: three numbered points, each followed by lineBreak, then links
     * to the privacy agreement and the user agreement. This link order is the reverse of
     * setAgreementContent. The factory calls it once; the first disagree press overwrites the same
     * view.
     */
    public final void setPolicyContent(TextView textView) {
        ComponentActivity context = this.activity;
        TextSpanBuilder content = TextSpanBuilder.from(textView);
        content.append("1. 为了让您能够正常使用本APP相关功能，我们将向您申请以下权限：存储空间，您有权拒绝；\n");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.lineBreak();
        content.append("2. 未经您的同意，我们不会从第三方获取，共享或者对外提供您的信息，请放心使用；\n");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.lineBreak();
        content.append("3. 我们会采取安全防护措施来保护您的隐私；\n");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.lineBreak();
        content.append("您可以查看完整的《");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.append("隐私协议");
        // Opens the privacy URL through the static helper; the clicked view is passed along as the
        // third argument.
        content.appendLink(ContextCompat.getColor(context, R.color.nc_camera_argument_link_color), true,
                it -> openPrivacyPolicyLink(context, this, it));
        content.setSize(13, true);
        content.append("》和《");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.append("用户服务协议");
        content.appendLink(ContextCompat.getColor(context, R.color.nc_camera_argument_link_color), true,
                it -> openUserAgreementLink(context, this, it));
        content.setSize(13, true);
        content.append("》。如您同意，请点击下方\"同 意\"按钮开始接受我们的服务。");
        content.setColor(ContextCompat.getColor(context, R.color.nc_base_color_464646));
        content.setSize(13, true);
        content.build();
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.getDialog().setOnShowListener(onShowListener);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.getDialog().setOnDismissListener(onDismissListener);
    }

    public final Function0<Unit> getDoOnAgreed() {
        return this.doOnAgreed;
    }

    /**
     * These static helpers take the dialog as an explicit argument and read or write its view
     * fields or call its methods directly.
     */
    public static final void setRootView(PrivacyAgreementDialog owner, View view) {
        owner.rootView = view;
    }

    public static final View getRootView(PrivacyAgreementDialog owner) {
        return owner.rootView;
    }

    public static final void setWindow(PrivacyAgreementDialog owner, Window window) {
        owner.window = window;
    }

    public static final TextView getDisagreeButton(PrivacyAgreementDialog owner) {
        return owner.disagreeButton;
    }

    public static final void setPolicyText(PrivacyAgreementDialog owner, TextView view) {
        owner.setPolicyContent(view);
    }

    public static final void setContentTextView(PrivacyAgreementDialog owner, TextView view) {
        owner.contentTextView = view;
    }

    public static final TextView getContentTextView(PrivacyAgreementDialog owner) {
        return owner.contentTextView;
    }

    public static final void setTitleTextView(PrivacyAgreementDialog owner, TextView view) {
        owner.titleTextView = view;
    }

    public static final void setAgreeButton(PrivacyAgreementDialog owner, TextView view) {
        owner.agreeTextView = view;
    }

    public static final TextView getAgreeTextView(PrivacyAgreementDialog owner) {
        return owner.agreeTextView;
    }

    /**
     * ExpandAgreementAction calls this on each disagree press.
     */
    public static final void callExpandAgreement(PrivacyAgreementDialog owner) {
        owner.expandAgreement();
    }

    public static final void setDisagreeButton(PrivacyAgreementDialog owner, TextView view) {
        owner.disagreeButton = view;
    }

    /**
     * The URL is looked up from AdConfig each time a link is tapped, using the dialog's activity,
     * and opened in WebActivity.
     */
    public static final void openUserAgreement(ComponentActivity $context, PrivacyAgreementDialog this$0, View view) {
        WebActivity.Companion.start($context, AdConfig.INSTANCE.getUrls().getUserAgreementUrl(this$0.getActivity()));
    }

    public static final void openPrivacyPolicy(ComponentActivity $context, PrivacyAgreementDialog this$0, View view) {
        WebActivity.Companion.start($context, AdConfig.INSTANCE.getUrls().getPrivacyUrl(this$0.getActivity()));
    }

    /**
     * These open the same two pages as the helpers above; the summary text's links use this pair.
     */
    public static final void openPrivacyPolicyLink(ComponentActivity $context, PrivacyAgreementDialog this$0, View view) {
        WebActivity.Companion.start($context, AdConfig.INSTANCE.getUrls().getPrivacyUrl(this$0.getActivity()));
    }

    public static final void openUserAgreementLink(ComponentActivity $context, PrivacyAgreementDialog this$0, View view) {
        WebActivity.Companion.start($context, AdConfig.INSTANCE.getUrls().getUserAgreementUrl(this$0.getActivity()));
    }

    // The first disagree shows the full agreement text; a second one dismisses and reports the refusal
    public final void expandAgreement() {
        // This is a second press, since dirty was set by the first. As on the agree path, the
        // dialog is dismissed before the callback runs.
        if (this.dirty) {
            this.dismiss();
            this.doOnDisagreed.invoke();
        } else {
            this.dirty = true;
            // The summary in the same content view is replaced by the full agreement text. This
            // relies on the views cached by the factory, which already exist because this method
            // is only reached through a button click.
            this.setAgreementContent(this.contentTextView);
            this.titleTextView.setVisibility(View.GONE);
            this.agreeTextView.setText(R.string.nc_camera_agree_and_next);
            this.disagreeButton.setText(R.string.nc_camera_disagree_then_exit);
            // Gravity and full-screen layout are set again after the content and labels change.
            // Each step is skipped when no window was captured.
            Window centeredWindow = this.window;
            if (centeredWindow != null) {
                centeredWindow.setGravity(Gravity.CENTER);
            }

            Window layoutWindow = this.window;
            if (layoutWindow != null) {
                layoutWindow.setLayout(-1, -1);
            }
        }

    }
}
