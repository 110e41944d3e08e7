package android.support.v4.app;

/**
 * Stand-in: the Facebook share SDK (4.x) names the support library's Fragment, which the app's androidx build
 * (jetified) knows as androidx.fragment.app.Fragment; this class only gives the SDK's signatures that type.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
