/*
 * Shows a five-star rating dialog that sends full scores to an app market and lower scores to a
 * web feedback page, logging analytics along the way. onCreateView sets up the window, then
 * onViewCreated wires the close, later and main buttons and attaches RatingAdapter to a horizontal
 * RecyclerView. The main button works in two taps: the first swaps in follow-up texts and clears
 * the shared companion flag, which also locks the stars. The second tap opens the market or the
 * feedback page and dismisses. onDismiss restores the flag and the disabled grey button for the
 * next showing.
 */
package app.ratedialog.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.filter.camera.lite.R
import app.display.hdr.device.tracking.EventTracker
import app.display.hdr.device.rate.AppContext.RateUsPrefs
import app.payment.config.RemoteConfig
import app.puzzle.rating.feature.common.market.JumpAppMarket
import app.ui.base.DisplayUtils
import valrirel.InterruptibleLottieView
import valrirel.ShareWebActivity
import app.ui.util.ToastUtils

class ScoreDialogFragment : DialogFragment() {

    /**
     * Set by the caller; trackClick logs it as the source, and for five stars it is the value
     * handed to JumpAppMarket.isInstalled and jumpToMarket.
     */
    var eventSource: String? = null
    private val fiveStars = 5

    /**
     * One adapter, created on first use and read by trackAction, ratingTag and trackClick for the
     * score, which is 0 before any star is tapped. Its callback ignores the score passed in; it
     * enables the main button, recolors it and logs a score event.
     */
    private val attemptCount by lazy {
        RatingAdapter {
            view?.findViewById<TextView>(R.id.tvGoFeedBack)?.isEnabled = true
            (view?.findViewById<TextView>(R.id.tvGoFeedBack)?.background as GradientDrawable).setColor(
                Color.parseColor("#FF54B5")
            )
            trackAction("score")
        }
    }

    /**
     * Because the flag lives in the companion, every instance of this dialog shares it, and
     * RatingAdapter reads it directly.
     */
    companion object {
        // True until the first tap on the feedback button swaps in the follow-up texts.
        var faceFusionResultLive = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // This runs before the layout is inflated, because window features must be requested
        // before content is added.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let {
            val context = it.context
            // With 30dp of padding on each side of a MATCH_PARENT decor view, the centered dialog
            // is inset 60dp in total from the screen width.
            val scorePadding = DisplayUtils.dp2px(context, 30f).toInt()
            it.decorView.setPadding(scorePadding, 0, scorePadding, 0)
            val layoutParams = it.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            layoutParams.gravity = Gravity.CENTER

            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With both turned off, back presses and outside taps cannot close the dialog; only the
        // close, later and main buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return inflater.inflate(R.layout.z7, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The animation is stopped and rewound only when the Lottie view is both visible and
        // running.
        if (view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)?.visibility == View.VISIBLE) {
            if (view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)
                    ?.isAnimating == true
            ) {
                view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)
                    ?.cancelAnimation()
                view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)
                    ?.progress = 0f
            }
        }
        // This reset is needed because the flag is static; without it the next dialog would open
        // in second-tap mode with its stars locked.
        faceFusionResultLive = true
        view?.findViewById<TextView>(R.id.tvGoFeedBack)?.isEnabled = false
        (view?.findViewById<TextView>(R.id.tvGoFeedBack)?.background as GradientDrawable).setColor(
            Color.parseColor("#E4E4E4")
        )
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires the Lottie view to exist in the inflated layout; the animation reads its
        // images from the anim assets folder.
        this.view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)!!.imageAssetsFolder =
            "anim"
        this.view?.findViewById<InterruptibleLottieView>(R.id.lottie_view)!!.setAnimation(R.raw.o)

        // Close and later each log two events, one under market_score_dialog and one under the
        // rating tag, then dismiss with state loss allowed.
        this.view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            trackAction("close")
            trackClick("close", eventSource)
            dismissAllowingStateLoss()
        }

        this.view?.findViewById<TextView>(R.id.tvLater)?.setOnClickListener {
            trackAction("later")
            trackClick("later", eventSource)
            dismissAllowingStateLoss()
        }

        this.view?.findViewById<TextView>(R.id.tvGoFeedBack)?.setOnClickListener { _ ->
            val index = attemptCount.getRatingValue()
            if (faceFusionResultLive) {
                // Only a score of 5 reaches this branch, because the bar has five items. For
                // example, tapping the fourth star gives index 4, which selects the aj5 and aj1
                // texts.
                if (index >= fiveStars) {
                    this.view?.findViewById<TextView>(R.id.tvGoFeedBack)
                        ?.setText(getString(R.string.aj6))
                    this.view?.findViewById<TextView>(R.id.tv_desc)!!.text =
                        getString(R.string.aj4)
                } else if (index > 0) {
                    this.view?.findViewById<TextView>(R.id.tvGoFeedBack)
                        ?.setText(getString(R.string.aj5))
                    this.view?.findViewById<TextView>(R.id.tv_desc)!!.text =
                        getString(R.string.aj1)
                }
                // The flag is cleared even when index is 0; the texts then stay unchanged, but the
                // next tap still takes the second branch.
                faceFusionResultLive = false
            } else {
                if (index >= fiveStars) {
                    // eventSource is preferred when JumpAppMarket reports it installed; a null
                    // source goes straight to detectMarketPackage.
                    if (eventSource?.let { source ->
                            JumpAppMarket.INSTANCE.isInstalled(requireContext(), source)
                        } == true) {
                        trackClick("market", eventSource)
                        JumpAppMarket.INSTANCE.jumpToMarket(requireContext(), eventSource!!)
                        // KEY_IS_SCORE is stored on both market paths, but not when no market
                        // package is found.
                        RateUsPrefs.putBoolean(requireContext(), "KEY_IS_SCORE", true)
                    } else {
                        val pkg = JumpAppMarket.INSTANCE.detectMarketPackage(requireContext())
                        if (!TextUtils.isEmpty(pkg)) {
                            RateUsPrefs.putBoolean(
                                requireContext(),
                                "KEY_IS_SCORE",
                                true
                            )
                            JumpAppMarket.INSTANCE.jumpToMarket(requireContext(), pkg)
                            trackClick("market", eventSource)
                        } else {
                            // Passing toast as the source makes trackClick log toast instead of a
                            // brand.
                            trackClick("market", "toast")
                            ToastUtils.showToastInternal(requireContext(), "您未安装应用市场", 1)
                        }
                    }
                } else {
                    trackClick("feedback", eventSource)
                    // The page opens in ShareWebActivity, with its title from R.string.va and its
                    // URL from RemoteConfig.
                    val feedBackUrl = RemoteConfig.feedbackUrl()
                    val intent = Intent(context, ShareWebActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("extra_title", getString(R.string.va))
                    intent.putExtra("extra_url", feedBackUrl)
                    startActivity(intent)
                }
                // Whichever path ran, the second tap always ends by dismissing.
                dismissAllowingStateLoss()
            }
        }
        setupRatingBar()
        EventTracker.track("market_score_dialog")
    }


    /**
     * Any exception from the base show is caught and dropped, so the call returns without showing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {}
    }


    /**
     * Shows five star images tracked by one selected index; taps are ignored while the shared flag
     * is false.
     */
    internal class RatingAdapter(private val onRatingSelect: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * -1 means no star is chosen. getRatingValue adds one, so 2 becomes a score of 3 and -1
         * becomes 0.
         */
        var selectedIndex = -1

        fun getRatingValue(): Int {
            return selectedIndex + 1
        }

        class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ratingImage: ImageView = view.findViewById(R.id.a28)
        }


        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RatingViewHolder) {
                holder.ratingImage.setOnClickListener {
                    if (!faceFusionResultLive) {
                        return@setOnClickListener
                    }
                    selectedIndex = position
                    onRatingSelect(selectedIndex + 1)
                    // A full rebind refreshes every star's selected state after the index changes.
                    notifyDataSetChanged()
                }
                holder.ratingImage.setImageResource(R.drawable.pk)
                // Stars up to and including the tapped one are lit: with selectedIndex 2,
                // positions 0, 1 and 2 are selected, while 3 and 4 are not.
                holder.ratingImage.isSelected = position <= selectedIndex
            }
        }


        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.a4p, parent, false)
            return RatingViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Fixed at five, matching fiveStars in the dialog.
            return 5
        }
    }

    fun trackAction(action: String) {
        // Logs under market_score_dialog with the current score as text, for example "0" when
        // nothing is chosen.
        EventTracker.trackClick(
            "market_score_dialog", action, attemptCount.getRatingValue().toString()
        )
    }


    private fun setupRatingBar() {
        // Returns early when there is no context, and then the bar gets no layout manager or
        // adapter.
        val context = context ?: return
        view?.findViewById<RecyclerView>(R.id.rating_bar)
            ?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view?.findViewById<RecyclerView>(R.id.rating_bar)?.adapter = attemptCount
    }

    fun ratingTag(): String {
        // Only a score of exactly 5 yields the five-star tag, since scores never exceed 5.
        return if (attemptCount.getRatingValue() >= fiveStars) "five_stars_dialog" else "Below_five_dialog"
    }

    fun trackClick(mainAction: String, source: String?) {
        // The last argument depends on the tag: below five it is empty; at five it is toast when
        // that is passed, and otherwise the brand JumpAppMarket derives from source.
        EventTracker.trackClick(ratingTag(), mainAction,
            attemptCount.getRatingValue().toString(),
            if (ratingTag() == "five_stars_dialog") if (source == "toast") source else JumpAppMarket.INSTANCE.brandOf(
                source
            ) else "")

    }


}
