/*
 * Wraps a handler obtained from HandlerFetcher in a Handler.Callback that sends selected message
 * ids through try/catch blocks, with the ids chosen per Android API level. guardHandler fetches
 * the handler and asks HandlerCallbackInjector to attach a SafeCallback around it. When AppConfig
 * is enabled, it also logs whether that worked. Once attached, SafeCallback.handleMessage picks a
 * dispatch method by SDK_INT. Each dispatch method runs the delegate's own handleMessage for its
 * ids, ends the process on recognised failures and rethrows the rest. For other ids it returns
 * false so normal handling proceeds.
 */
package app.compat.hiddenapi;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;

import Encodings.text.StringAffixUtils;
import kotlin.jvm.internal.Intrinsics;

import AppHolder.core.DeepLinkRouter.strings.StringDecryptor;
import app.ads.flag.AppConfig;
import app.ads.flag.compat.HandlerCallbackInjector;
import app.ads.flag.compat.HandlerFetcher;

public final class HandlerGuard {
    
    /**
     * Shared instance; the class holds no state of its own, so each guardHandler call fetches and
     * injects afresh.
     */
    public static final HandlerGuard INSTANCE = new HandlerGuard();
    
    /**
     * Only messages dispatched after the injection succeeds pass through SafeCallback, so this
     * must run before the messages it is meant to guard.
     */
    public final void guardHandler() {
        Handler handler = HandlerFetcher.INSTANCE.getHandler();
        // Status is 0 when a handler was found and inject reported success, and 1 when the handler
        // is null or inject returned false; the short-circuit means inject is never called with a
        // null handler.
        int handleMessage1 = handler != null
                && HandlerCallbackInjector.INSTANCE.inject(handler, new SafeCallback(handler)) ? 0 : 1;
        // Only the log is gated by the config flag; the injection above has already happened
        // either way.
        if (AppConfig.INSTANCE.isEnabled()) {
            String str2 = StringDecryptor.decrypt("");
            String str;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            // The status branch selects the text passed to decrypt for the end of the log message.
            if (handleMessage1 != 0) {
                str = "";
            } else {
                str = "";
            }
            sb.append(StringDecryptor.decrypt(str));
            sb.append('.');
            Log.i(str2, sb.toString());
        }
    }
    
    public static final class SafeCallback implements Handler.Callback {
        
        /**
         * Its handleMessage is called directly rather than through Handler.dispatchMessage, so
         * guarded calls do not loop back into this callback.
         */
        public final Handler delegate;
        
        public SafeCallback(Handler handler) {
            // A null handler is rejected here with an exception, so delegate is never null inside
            // the dispatch methods.
            Intrinsics.checkNotNullParameter(handler, StringDecryptor.decrypt(""));
            this.delegate = handler;
        }
        
        // Passes the known crash-prone message ids of each API level to the original handler
        // and kills the process on matching failures instead of letting them crash it.
        @Override
        public boolean handleMessage(Message msg) {
            // Holds the chosen dispatch method's verdict: true means the message was handled here,
            // false means the handler should process it normally.
            boolean z;
            Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
            // Each API level has its own id set, and 21 and 22 share one. Under
            // Handler.dispatchMessage, a true result skips the handler's own handleMessage and
            // false lets it run unguarded.
            switch (Build.VERSION.SDK_INT) {
                case 21:
                case 22:
                    z = dispatch21(msg);
                    break;
                case 23:
                    z = dispatch23(msg);
                    break;
                case 24:
                    z = dispatch24(msg);
                    break;
                case 25:
                    z = dispatch25(msg);
                    break;
                case 26:
                    z = dispatch26(msg);
                    break;
                case 27:
                    z = dispatch27(msg);
                    break;
                case 28:
                    z = dispatchPie(msg);
                    break;
                case 29:
                    z = dispatch29(msg);
                    break;
                case 30:
                    z = dispatchR(msg);
                    break;
                // Below 21 or above 30 nothing is intercepted, and every message goes down the
                // handler's normal path.
                default:
                    z = false;
                    break;
            }
            return z;
        }
        
        /**
         * Guards ids 100 and 126 against window-token failures and message-matched runtime
         * failures, and guards id 109 against an IllegalArgumentException whose message matches;
         * every other id falls through to false.
         */
        public final boolean dispatch21(Message msg) {
            String str = "";
            int what = msg.what;
            boolean b = true;
            // The outer test picks the 100/126 branch; inside the else, 109 gets its own try and
            // anything else clears b.
            if (what != 100 && what != 126) {
                if (what == 109) {
                    try {
                        delegate.handleMessage(msg);
                        return true;
                    } catch (IllegalArgumentException e) {
                        String message = e.getMessage();
                        // A null message is treated as the empty string before the prefix test, so
                        // getMessage returning null cannot throw here.
                        if (StringAffixUtils.startsWith(message == null ? str : message, StringDecryptor.decrypt(""), false, 2, null)) {
                            Process.killProcess(Process.myPid());
                            return true;
                        }
                        // A non-matching message is rethrown, so the failure surfaces exactly as
                        // it would without the guard.
                        throw e;
                    }
                } else {
                    b = false;
                }
            } else {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    // Two prefixes are tried in turn and a message matching either one ends the
                    // process; for example, with a null message both tests run against the empty
                    // string.
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? "" : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    String message1 = e.getMessage();
                    if (StringAffixUtils.startsWith(message1 == null ? str : message1, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            // Both guarded branches return or throw, so only the unmatched-id branch reaches this
            // line, and it returns false.
            return b;
        }
        
        /**
         * Same shape as the 100/126 branch of dispatch21, but with one prefix test and no handling
         * for id 109.
         */
        public final boolean dispatch23(Message msg) {
            int what = msg.what;
            if (what == 100 || what == 126) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? "" : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Same ids and handling as dispatch23.
         */
        public final boolean dispatch24(Message msg) {
            int what = msg.what;
            if (what == 100 || what == 126) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? "" : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Same ids and handling as dispatch23.
         */
        public final boolean dispatch25(Message msg) {
            int what = msg.what;
            if (what == 100 || what == 126) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? "" : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Same ids and handling as dispatch23.
         */
        public final boolean dispatch26(Message msg) {
            int what = msg.what;
            if (what == 100 || what == 126) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? "" : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Adds id 110 to the guarded set and gives NullPointerException its own prefix test ahead
         * of the general runtime check.
         */
        public final boolean dispatch27(Message msg) {
            String str = "";
            int what = msg.what;
            if (what == 100 || what == 110 || what == 126) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (NullPointerException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? str : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                } catch (RuntimeException e) {
                    String message1 = e.getMessage();
                    if (StringAffixUtils.startsWith(message1 == null ? str : message1, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * From this level on, ids 100 and 126 are no longer guarded and fall through to false;
         * only 110 and 159 are wrapped.
         */
        public final boolean dispatchPie(Message msg) {
            String str = "";
            int what = msg.what;
            if (what == 110 || what == 159) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (NullPointerException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? str : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                } catch (RuntimeException e) {
                    String message1 = e.getMessage();
                    if (StringAffixUtils.startsWith(message1 == null ? str : message1, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Same ids and handling as dispatchPie.
         */
        public final boolean dispatch29(Message msg) {
            String str = "";
            int what = msg.what;
            if (what == 110 || what == 159) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (NullPointerException e) {
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? str : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                } catch (RuntimeException e) {
                    String message1 = e.getMessage();
                    if (StringAffixUtils.startsWith(message1 == null ? str : message1, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            return false;
        }
        
        /**
         * Only id 159 is guarded, and there is no separate NPE clause, so a NullPointerException
         * is checked against the single runtime prefix.
         */
        public final boolean dispatchR(Message msg) {
            int what = msg.what;
            if (what == 159) {
                try {
                    delegate.handleMessage(msg);
                    return true;
                } catch (WindowManager.BadTokenException e) {
                    Process.killProcess(Process.myPid());
                    return true;
                } catch (RuntimeException e) {
                    String str = "";
                    String message = e.getMessage();
                    if (StringAffixUtils.startsWith(message == null ? str : message, StringDecryptor.decrypt(""), false, 2, null)) {
                        Process.killProcess(Process.myPid());
                        return true;
                    }
                    throw e;
                }
            }
            // Every other id, including 110, returns false and is left to the handler.
            return false;
        }
    }
}
