package wechat.pay;

/**
 * A page that takes part in a WeChat payment; it is attached to the launcher while the payment
 * runs.
 */
public abstract class BaseFragment {
}
