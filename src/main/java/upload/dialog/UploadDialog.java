/*
 * Shows upload progress in a dialog that the user cannot cancel, and can switch that dialog into a
 * failure layout with retry and no-retry buttons. onCreate looks up every view by id and wires the
 * click handlers, so showFailure must only be called after onCreate has run; before that the view
 * fields are null and showFailure throws. Button taps and back presses go to an optional
 * UploadListener, and each one is skipped silently while no listener is set. Instances come from
 * the constructor or from the static create, which goes through Companion.
 */
package upload.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import valrirel.DownloadProgressView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.util.StringUtils;
import com.lanlevel.cameraaccts.R;

public final class UploadDialog extends Dialog {

  public static final Companion Companion = new Companion(null);
  /**
   * Null until setListener is called, and it may be set back to null at any time; every handler
   * reads it fresh and checks it for null.
   */
  public UploadListener listener;
  public View stateContainer;
  public DownloadProgressView progressBar;
  public TextView progressTextView;
  public ImageView cancelButton;
  public View frameLayout;
  public ConstraintLayout uploadDialogContainer;
  public ImageView stateImage;
  public TextView stateTextView;
  public View operationContainer;
  public TextView noRetryView;
  public TextView retryView;
  public View line;

  public static final class Companion {

    /**
     * The marker argument is ignored; this simply runs the no-argument constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Throws if context is null, then builds the dialog through the marker constructor, which ends
     * up in UploadDialog(Context).
     */
    public final UploadDialog create(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new UploadDialog(context, null);
    }

    public Companion() {}
  }

  /**
   * Every instance uses the R.style.dialog theme.
   */
  public UploadDialog(Context context) {
    super(context, R.style.dialog);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must contain every id looked up below: if one is missing, findViewById returns
    // null and the following checkNotNullExpressionValue throws.
    this.setContentView(R.layout.mugc_layout_material_upload_dialog);
    View view = this.findViewById(R.id.upload_state_txt);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_state_txt)");
    this.stateTextView = (TextView) view;
    view = this.findViewById(R.id.upload_state_img);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_state_img)");
    this.stateImage = (ImageView) view;
    view = this.findViewById(R.id.progress_bar);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progress_bar)");
    this.progressBar = (DownloadProgressView) view;
    view = this.findViewById(R.id.progress_text);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progress_text)");
    this.progressTextView = (TextView) view;
    view = this.findViewById(R.id.cancel_button);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cancel_button)");
    this.cancelButton = (ImageView) view;
    view = findViewById(R.id.no_retry);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.no_retry)");
    this.noRetryView = (TextView) view;

    view = this.findViewById(R.id.retry);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.retry)");
    this.retryView = (TextView) view;
    view = this.findViewById(R.id.operation_container);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.operation_container)");
    this.operationContainer = view;
    view = this.findViewById(R.id.state_container);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.state_container)");
    this.stateContainer = view;
    view = this.findViewById(R.id.frame_layout);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frame_layout)");
    this.frameLayout = view;
    view = this.findViewById(R.id.upload_dialog_container);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_dialog_container)");
    this.uploadDialogContainer = (ConstraintLayout) view;
    view = this.findViewById(R.id.line);
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.line)");
    this.line = view;
    // Because the dialog is not cancelable, Dialog.onBackPressed does not close it, and touches
    // outside are ignored, so closing it is left to the listener.
    super.setCancelable(false);
    super.setCanceledOnTouchOutside(false);

    // These null checks mirror the ones in showFailure; all three fields were assigned just above.
    TextView view3 = this.noRetryView;
    if (view3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("noRetryView");
      throw null;
    }

    // Tapping "no retry" reports onClickCancel, the same callback as the cancel button, so the
    // listener cannot tell the two apart.
    view3.setOnClickListener(view1 -> UploadDialog.onNoRetryClick(UploadDialog.this, view1));
    view3 = this.retryView;

    if (view3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("retryView");
      throw null;
    }

    view3.setOnClickListener(view1 -> UploadDialog.onRetryClick(UploadDialog.this, view1));

    view = this.cancelButton;

    if (view == null) {
      Intrinsics.throwUninitializedPropertyAccessException("cancelView");
      throw null;
    }

    view.setOnClickListener(view1 -> UploadDialog.onCancelClick(UploadDialog.this, view1));

    StringUtils.dpToPx(this.getContext(), 27.0F);
  }

  /**
   * The click handlers are static, take the dialog explicitly as this$0 and ignore the clicked
   * view.
   */
  public static final void onNoRetryClick(UploadDialog this$0, View v) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    UploadListener listener = this$0.getListener();
    if (listener != null) {
      listener.onClickCancel();
    }

  }

  /**
   * Only the retry button reaches onClickRetry.
   */
  public static final void onRetryClick(UploadDialog this$0, View v) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    UploadListener listener = this$0.getListener();
    if (listener != null) {
      listener.onClickRetry();
    }

  }

  public static final void onCancelClick(UploadDialog this$0, View v) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    UploadListener listener = this$0.getListener();
    if (listener != null) {
      listener.onClickCancel();
    }

  }

  /**
   * The base call does not close this non-cancelable dialog, so the listener's onDismiss is the
   * only effect of a back press.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    UploadListener listener = this.listener;
    if (listener != null) {
      listener.onDismiss();
    }

  }

  /**
   * Switches from the progress layout to the failure layout: it hides the progress text, progress
   * bar and cancel button, shows the retry row, sets the failure message and image, and removes
   * the state container's padding. No method here restores the progress layout, so after this call
   * the dialog stays in the failure state.
   */
  public final void showFailure() {
    TextView progressTextView = this.progressTextView;
    if (progressTextView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("progressTextView");
      throw null;
    } else {
      progressTextView.setVisibility(View.GONE);
      DownloadProgressView progressbar = this.progressBar;

      if (progressbar == null) {
        Intrinsics.throwUninitializedPropertyAccessException("progressbar");
        throw null;
      }

      progressbar.setVisibility(View.GONE);
      View operationContainer = this.operationContainer;

      if (operationContainer == null) {
        Intrinsics.throwUninitializedPropertyAccessException("operationView");
        throw null;
      }

      operationContainer.setVisibility(View.VISIBLE);

      ImageView cancelButton = this.cancelButton;

      if (cancelButton == null) {
        Intrinsics.throwUninitializedPropertyAccessException("cancelView");
        throw null;
      }

      cancelButton.setVisibility(View.GONE);

      // getText(...).toString() drops any styling from the string resources.
      String state = this.getContext().getResources().getText(R.string.store_download_fail).toString();
      String tip = this.getContext().getResources().getText(R.string.store_tap_retry).toString();

      TextView stateTextView = this.stateTextView;

      if (stateTextView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("stateTextView");
        throw null;
      }

      // Joins the two resources with a bare comma and no space: texts "A" and "B" display as
      // "A,B".
      stateTextView.setText(state + "," + tip);

      ImageView stateImage = this.stateImage;

      if (stateImage == null) {
        Intrinsics.throwUninitializedPropertyAccessException("stateImgView");
        throw null;
      }

      stateImage.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.upload_progress_failed_bg));

      View statecontainer = this.stateContainer;

      if (statecontainer == null) {
        Intrinsics.throwUninitializedPropertyAccessException("stateContainer");
        throw null;
      }

      // Clears all four padding sides of the state container, presumably to fit the failure image;
      // nothing in this class puts the padding back.
      statecontainer.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Accepts null, which turns off every callback.
   */
  public final void setListener(UploadListener listener) {
    this.listener = listener;
  }

  public final UploadListener getListener() {
    return this.listener;
  }

  /**
   * onClickCancel is fired by both the cancel and no-retry buttons, and onDismiss only by a back
   * press.
   */
  public interface UploadListener {

    void onClickRetry();

    void onClickCancel();

    void onDismiss();
  }

  /**
   * The marker argument is ignored.
   */
  public UploadDialog(Context context, DefaultConstructorMarker dummy) {
    this(context);
  }

  /**
   * Static entry point that forwards to Companion.create, so a null context throws in the same
   * way.
   */
  public static final UploadDialog create(Context context) {
    return Companion.create(context);
  }
}
