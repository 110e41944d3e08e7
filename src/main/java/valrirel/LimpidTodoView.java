/*
 * Shows a countdown banner for a pending photo task saved as JSON in preferences, and hides it
 * once the task's time limit runs out. onResume is the entry point: it checks login, remote
 * config, the home-banner flag and the user-closed flag in that order, then loads the task and
 * starts a timer for whatever time is left. hideToDo is the shared exit path and drops the timer.
 * The photoToDo field set by onResume is what a banner tap hands to the click listener. The
 * userClosedTip flag, set by the close button and cleared by a bus event, keeps the banner hidden
 * across resumes.
 */
package valrirel;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.filter.camera.lite.limpid.PhotoToDo;
import com.google.gson.Gson;
import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.payment.config.RemoteConfig;
import app.prefs.DefaultPrefs;
import app.display.hdr.device.tracking.EventTracker;
import app.camera.order.ListenerRegistry;
import app.account.cancel.SessionManager;
import app.view.click.ViewClickKt;
import settings.base.debug.DebugConfig;

public final class LimpidTodoView extends FrameLayout implements ListenerRegistry.Listener2 {
    public static final boolean DEBUG = DebugConfig.DEBUG;
    /**
     * Holds at most one live timer: startCountdown and hideToDo cancel it and set it to null
     * before any replacement.
     */
    public CountDownTimer countDownTimer;
    public TextView tvMinute;
    public TextView tvSecond;
    /**
     * Last task loaded by onResume; a banner tap with this null does nothing.
     */
    public PhotoToDo photoToDo;
    @Nullable
    public Function1<? super PhotoToDo, Unit> todoViewClickListener;
    public boolean noBanner;
    /**
     * Once true, every onResume hides the banner until an event with code 8 arrives; reset does
     * not clear it.
     */
    public boolean userClosedTip;
    public final Gson gson = new Gson();

    private final long getTimeLimitMillis() {
        // A limit of 5 minutes gives 5 * 60 * 1000 = 300000 ms.
        return RemoteConfig.getTimeLimitMinutes() * 60 * 1000L;
    }

    private void setSelfVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public final Function1<PhotoToDo, Unit> getOnTodoViewClickListener() {
        // Unchecked cast: the stored listener accepts PhotoToDo or a supertype, so calling it with
        // a PhotoToDo works.
        return (Function1<PhotoToDo, Unit>) todoViewClickListener;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so events only arrive while the view is in a window.
        ListenerRegistry.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so no event handler runs on a detached view.
        ListenerRegistry.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable ListenerRegistry.Message2<?> event) {
        if (event == null) {
            return;
        }
        // Events with any other code are ignored.
        if (8 == event.what()) {
            // 用户创作新的内容时，需要把用户关闭横幅的标识还原
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "onEventMainThread 用户创作新的，修改标识: userClosedTip = false");
            }
            userClosedTip = false;
        }
    }

    /**
     * 主页无banner时不展示横幅
     */
    public final void setNoBanner(boolean noBanner) {
        if (DEBUG) {
            Log.i("PhotoLimpidTodoView", "setNoBanner: " + noBanner);
        }
        this.noBanner = noBanner;
    }

    public final void setOnTodoViewClickListener(@Nullable Function1<? super PhotoToDo, Unit> onTodoViewClickListener) {
        this.todoViewClickListener = onTodoViewClickListener;
    }

    public final void onResume() {
        // Each early return below calls hideToDo, so a banner already showing is stopped as soon
        // as any gate fails.
        boolean isLogin = SessionManager.INSTANCE.isLoggedIn();
        if (isLogin) {
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "onResume: 会员不保留横幅");
            }
            hideToDo();
            return;
        }


        boolean isCloudTipOn = RemoteConfig.isCloudBannerShown();
        if (!isCloudTipOn) {
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "onResume: 云控不展示横幅");
            }
            hideToDo();
            return;
        }
        if (noBanner) {
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "onResume: 主页无banner不展示横幅");
            }
            hideToDo();
            return;
        }

        if (userClosedTip) {
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "onResume: 在一次操作中 用户点击x 主动关闭横幅");
            }
            hideToDo();
            return;
        }

        Unit unit;


        PhotoToDo todo = loadPhotoToDo();
        // Stored even when the task turns out to be expired or its file is missing; the banner
        // stays hidden then, so it cannot be tapped.
        photoToDo = todo;
        if (todo != null) {
            if (todo.fileNotExist()) {
                if (DEBUG) {
                    Log.i("PhotoLimpidTodoView", "checkToDo: originalFilePath.isEmpty or File not exists");
                }
                hideToDo();
            } else {
                if (DEBUG) {
                    Log.i("PhotoLimpidTodoView", "checkToDo: originalFilePath.hasValue");
                }
                long uptimeMillis = todo.getUptimeMillis();
                long forCount = getTimeLimitMillis();
                long time = uptimeMillis;
                long timeNow = SystemClock.uptimeMillis();
                // With a saved uptime of 1000000, a 300000 ms limit and a current uptime of
                // 1120000, timeLeft is 1000000 + 300000 - 1120000 = 180000, so a three-minute
                // countdown starts.
                long timeLeft = time + forCount - timeNow;
                boolean timeHasLeft = timeLeft > 0L;
                if (timeHasLeft) {
                    startCountdown(timeLeft);
                } else {
                    hideToDo();
                }
            }
            // unit stays null only when no task could be loaded, which sends control to the
            // hideToDo below.
            unit = Unit.INSTANCE;
        } else unit = null;

        if (unit == null) {
            hideToDo();
        }
    }

    public final void updateBanner(boolean noBanner) {
        setNoBanner(noBanner);
        // Re-runs every gate straight away, so the new flag shows or hides the banner without
        // waiting for the next resume.
        onResume();
    }

    public final PhotoToDo loadPhotoToDo() {

        String todoJson = DefaultPrefs.getString("key_photo_limpid_todo", "");
        // A missing or empty preference means no pending task.
        if (todoJson == null || todoJson.length() == 0) {
            if (DEBUG) {
                Log.e("PhotoLimpidTodoView", "checkToDo: todoJson.isNullOrEmpty");
            }
            return null;
        }


        // Malformed JSON gives null here instead of an exception, because parseJson catches it.
        PhotoToDo jsonObject = parseJson(todoJson, PhotoToDo.class);
        PhotoToDo photoToDo = jsonObject;

        PhotoToDo result;
        if (photoToDo != null) {
            PhotoToDo it = photoToDo;
            if (DEBUG) {
                Log.i("PhotoLimpidTodoView", "checkToDo: " + it);
            }
            result = it;
        } else {
            if (DEBUG) {
                Log.e("PhotoLimpidTodoView", "checkToDo: photoToDo == null");
            }
            result = null;
        }

        return result;
    }

    public final void reset() {
        // Only stops the timer and hides the view; the stored task and userClosedTip are left as
        // they are.
        hideToDo();
    }

    public final void startCountdown(long remainingTime) {
        // 不论怎样都先取消旧的倒计时
        hideToDo();
        // Always true, since hideToDo has just nulled the field, so each call builds a fresh timer
        // for the new remaining time.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(remainingTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (DEBUG) {
                        Log.i("PhotoLimpidTodoView", "CountDownTimer onTick: " + millisUntilFinished);
                    }
                    // For 185000 ms left, seconds is 185, minutes is 3 and seconds2 is 5, shown as
                    // "03" and "05".
                    long seconds = millisUntilFinished / 1000;
                    long minutes = (seconds / 60) % 60;
                    long seconds2 = seconds % 60;
                    TextView textView = tvMinute;
                    if (textView != null) {
                        textView.setText(minutes < 10 ? "0" + minutes : String.valueOf(minutes));
                    }
                    TextView textView2 = tvSecond;
                    if (textView2 != null) {
                        textView2.setText(seconds2 < 10 ? "0" + seconds2 : String.valueOf(seconds2));
                    }
                    // The view stays GONE after hideToDo until the first tick, so the banner
                    // appears with its text already filled in.
                    setSelfVisible(true);
                }

                @Override
                public void onFinish() {
                    if (DEBUG) {
                        Log.i("PhotoLimpidTodoView", "CountDownTimer onFinish: ");
                    }
                    // Running out of time hides the banner and drops the timer, so a later
                    // startCountdown builds a new one.
                    hideToDo();
                }
            };
        }
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public final void hideToDo() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        setSelfVisible(false);
    }

    @Nullable
    public final <T> T parseJson(String jsonString, Class<T> classOfT) {
        try {
            // Any exception from Gson, such as bad syntax, is turned into a null result.
            return gson.fromJson(jsonString, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public LimpidTodoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimpidTodoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean hasTitle;

        // Tap handler for the whole banner: it tracks the tap, passes the loaded task to the
        // listener, then hides the banner. It does not set userClosedTip, so the next onResume can
        // show the banner again.
        class ItemClick extends Lambda implements Function1 {
            ItemClick() {
                super(1);
            }

            public final void onClick(View it) {
                PhotoToDo todo = photoToDo;
                PhotoToDo todoOrNull = todo;
                if (todoOrNull == null) {
                    return;
                }
                LimpidTodoView photoLimpidTodoView = LimpidTodoView.this;

                EventTracker.track("横幅点击", null, null, null, null, null, null, "图片变清晰", null, null, null, null, null, null, null, null, null, 130942, null);
                Function1<PhotoToDo, Unit> onTodoViewClickListener = photoLimpidTodoView.getOnTodoViewClickListener();
                if (onTodoViewClickListener != null) {
                    onTodoViewClickListener.invoke(todoOrNull);
                }
                photoLimpidTodoView.hideToDo();
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }
        }

        // Close handler: unlike a banner tap, it sets userClosedTip, so onResume keeps the banner
        // hidden.
        class CloseClick extends Lambda implements Function1 {
            CloseClick() {
                super(1);
            }

            public final void onClick(View it) {
                EventTracker.track("横幅关闭", null, null, null, null, null, null, "图片变清晰", null, null, null, null, null, null, null, null, null, 130942, null);
                hideToDo();
                // Set after hideToDo; onResume checks this flag before it loads any task.
                userClosedTip = true;
            }

            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this FrameLayout and attaches the result, so the lookups below find child
        // views of this view.
        View itemView = inflater.inflate(R.layout.acx, this, true);
        this.tvMinute = (TextView) itemView.findViewById(R.id.b11);
        this.tvSecond = (TextView) itemView.findViewById(R.id.b2t);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.b1q);
        ImageView ivCrown1 = (ImageView) itemView.findViewById(R.id.a1o);
        ImageView ivClose = (ImageView) itemView.findViewById(R.id.a1n);

        CharSequence from = RemoteConfig.getTitle();
        CharSequence it = from;
        if (from == null) {
            it = "";
        }
        // A null or empty remote title keeps whatever text the layout already has.
        hasTitle = it.length() > 0;
        if (hasTitle) {
            tvTitle.setText(it);
        }

        // With the icon hidden, the crown turns INVISIBLE and keeps its layout space while the
        // close button shows; otherwise the close button is GONE, so the banner cannot be closed.
        if (RemoteConfig.isIconHidden()) {
            ivCrown1.setVisibility(View.INVISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivCrown1.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }


        // The whole banner is the tap target; the close icon gets its own throttled handler.
        ViewClickKt.throttleClick$default(itemView, 0L, new ItemClick(), 1, (Object) null);
        ViewClickKt.throttleClick$default(ivClose, 0L, new CloseClick(), 1, (Object) null);
    }
}
