/*
 * Lets the user write a caption and pick its color, font and background, then returns to the
 * caller that opened it with startActivityForResult. The Launcher methods pack the settings into
 * Intent extras, and onCreate reads them. initEditor applies any spec that was passed in before
 * the color and font lists are built, so both lists open on that spec's values. A global layout
 * listener works out whether the soft keyboard is open and records the content height while it is;
 * showFontPanel reuses that height so the font list takes the keyboard's place. On save, the spec
 * and a bitmap of the text go to StringUtils and PreviewState before the activity finishes with
 * RESULT_OK.
 */
package com.abc.camera.text

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bolts.Task

import app.camera.order.ScanThrottle
import app.ui.base.DisplayUtils
import app.ui.util.ToastUtils
import app.ui.util.ViewUtils
import app.font.color.ColorSelectListener
import app.font.color.FontCache
import app.font.color.FontColorAdapter
import app.font.color.FontListAdapter
import app.font.color.editor.R
import app.font.color.SpacingItemDecoration
import app.font.color.editor.StringUtils
import app.font.color.PreviewState
import app.font.color.WatcherHolder
import app.model.parcel.StreamSpec
import com.abc.camera.text.widget.BackgroundedEditText

class TextEditorActivity : AppCompatActivity(), View.OnClickListener,
    FontListAdapter.FontSelectListener, ColorSelectListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Passed unchanged to every analytics event so each event names the screen that opened the
     * editor.
     */
    private var formSource: String? = null
    /**
     * Stays true unless a spec arrives in the Intent, and is sent back as the is_new result extra.
     */
    private var isNew = true
    /**
     * Length cap used by textWatcher; 1000 is also the fallback when the max_text extra is absent.
     */
    private var maxText: Int = 1000
    private var hintText: String? = null
    /**
     * Decides whether color_chooser is shown at all.
     */
    private var changeColor: Boolean = true

    /**
     * Each view is looked up on first access, so none of these may be touched before
     * setContentView runs in onCreate.
     */
    private val ll_container: LinearLayout by lazy { requireViewById<LinearLayout>(R.id.ll_container) }
    private val content_view: View by lazy { requireViewById<View>(R.id.content_view) }
    private val bottom_layout: View by lazy { requireViewById<View>(R.id.bottom_layout) }
    private val edit_text: BackgroundedEditText by lazy { requireViewById<BackgroundedEditText>(R.id.edit_text) }
    private val img_close: TextView by lazy { requireViewById<TextView>(R.id.img_close) }
    private val img_save: TextView by lazy { requireViewById<TextView>(R.id.img_save) }
    private val view_keyboard: TextView by lazy { requireViewById<TextView>(R.id.view_keyboard) }
    private val view_text: TextView by lazy { requireViewById<TextView>(R.id.view_text) }
    private val color_type: CheckBox by lazy { requireViewById<CheckBox>(R.id.color_type) }
    private val color_chooser: View by lazy { requireViewById<View>(R.id.color_chooser) }
    private val recycler_color: RecyclerView by lazy { requireViewById<RecyclerView>(R.id.recycler_color) }
    private val recycler_font: RecyclerView by lazy { requireViewById<RecyclerView>(R.id.recycler_font) }

    companion object Launcher {

        /**
         * Sends every setting as an extra; text_info is added only when a spec is given, and a
         * missing spec makes the editor treat the text as new.
         */
        fun start(
            context: Activity, fromSource: String, requestCode: Int,
            textInfo: StreamSpec?, maxText: Int, changeColor: Boolean, hintText: String? = null
        ) {
            val intent = Intent(context, TextEditorActivity::class.java)
            intent.putExtra("form_source", fromSource)
            textInfo?.let {
                intent.putExtra("text_info", it)
            }
            intent.putExtra("max_text", maxText)
            intent.putExtra("change_color", changeColor)
            intent.putExtra("hint_text", hintText)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Omits max_text, change_color and hint_text, so onCreate falls back to a 1000-character
         * cap, a visible color chooser and no hint.
         */
        fun startBasic(
            context: Activity,
            fromSource: String,
            requestCode: Int,
            textInfo: StreamSpec?
        ) {
            val intent = Intent(context, TextEditorActivity::class.java)
            intent.putExtra("form_source", fromSource)
            textInfo?.let {
                intent.putExtra("text_info", it)
            }
            context.startActivityForResult(intent, requestCode)
        }

    }

    override fun onBackPressed() {
        // Pressing back always reports RESULT_CANCELED, so the caller keeps its previous text.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_editor)

        val textInfo = intent.getParcelableExtra<StreamSpec>("text_info")
        formSource = intent.getStringExtra("form_source")
        maxText = intent.getIntExtra("max_text", 1000)
        changeColor = intent.getBooleanExtra("change_color", true)
        hintText = intent.getStringExtra("hint_text")
        // initEditor must run before initColorList and initFontList, because those read
        // edit_text.currentColor and fontIndex to preselect their items.
        initEditor(textInfo)

        initKeyboardListener()
        initClickListeners()
        initColorList()
        initFontList()

        showKeyboard()
    }

    /**
     * Maps a spec onto the editor: label to text, index to color, isAttemptCount to both the
     * background and the checkbox, and flags to the font index and typeface; a null spec leaves
     * the defaults in place.
     */
    private fun initEditor(textInfo: StreamSpec?) {
        textInfo?.let {
            this.textInfo = textInfo
            isNew = false
            edit_text?.setText(it.label())
            edit_text?.setColor(it.index())
            edit_text?.setBackgroundVisible(it.isAttemptCount())
            fontIndex = it.flags()
            edit_text?.typeface = fontTypeface(it.flags())
            color_type?.isChecked = it.isAttemptCount()
        }

        // Removing the watcher first keeps exactly one registration, since onRestoreInstanceState
        // calls initEditor a second time.
        edit_text?.removeTextChangedListener(textWatcher)
        edit_text?.addTextChangedListener(textWatcher)
        edit_text?.hint = hintText ?: ""

        color_chooser?.visibility = if (changeColor) View.VISIBLE else View.GONE
    }

    private fun initColorList() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        recycler_color.layoutManager = linearLayoutManager
        recycler_color.addItemDecoration(SpacingItemDecoration(this))

        colorAdapter = FontColorAdapter()
        val array: IntArray = resources.getIntArray(R.array.font_txt_color)

        colorAdapter?.apply {
            setColors(array.toMutableList() as ArrayList<Int>)
            setColorSelectListener(this@TextEditorActivity)
            // Preselects whatever color the editor currently shows, which is the passed spec's
            // color when one was given.
            setSelectedColor(edit_text.currentColor)
        }
        recycler_color.adapter = colorAdapter
    }

    /**
     * Position in the fontName array; onFontSelected updates it and currentSpec stores it as the
     * spec's font value.
     */
    private var fontIndex = 0
    /**
     * 初始化字体列表
     */
    private fun initFontList() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recycler_font.layoutManager = linearLayoutManager

        fontListAdapter = FontListAdapter()
        val fontArray = resources.getStringArray(R.array.fontName)

        fontListAdapter?.apply {
            setItems(fontArray.toMutableList() as ArrayList<String>)
            setFontSelectListener(this@TextEditorActivity)
            setSelectedPosition(fontIndex)
        }
        recycler_font.adapter = fontListAdapter
    }

    private fun fontTypeface(index: Int): Typeface {
        val fontArray = resources.getStringArray(R.array.fontName)
        // An index outside the array falls back to the first font; for example, index 7 with five
        // font names resolves to font 0.
        val checkIndex = if (index >= fontArray.size || index < 0) {
            0
        } else {
            index
        }
        val fontName = fontArray[checkIndex]
        return FontListAdapter.INSTANCE.resolve(this, fontName)
    }

    /**
     * 初始化点击事件
     */
    private fun initClickListeners() {
        img_close.setOnClickListener(this)
        img_save.setOnClickListener(this)
        edit_text.setOnClickListener(this)
        view_keyboard.setOnClickListener(this)
        view_text.setOnClickListener(this)
        // The checkbox goes to onCheckedChanged; every other control goes to onClick.
        color_type.setOnCheckedChangeListener(this)
    }

    /**
     * 显示键盘
     */
    private fun showKeyboard() {
        edit_text.requestFocus()
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edit_text, InputMethodManager.SHOW_IMPLICIT)
        // A zero height lets the layout listener record the content height again the next time the
        // keyboard appears.
        savedContentHeightIfSoftKeyboardShown = 0
        // After 500 ms the layout is reset on the UI thread: the content takes the free space, the
        // font list is hidden, and the window resizes with the keyboard again.
        Task.delay(500)
            .continueWith({
                val layoutParams = content_view.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1f
                val layoutParams1 = bottom_layout.layoutParams as LinearLayout.LayoutParams
                layoutParams1.weight = 0f
                recycler_font?.visibility = View.GONE
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * 关闭键盘
     */
    private fun closeKeyboard() {
        hideKeyboard()
    }

    /**
     * 收回键盘
     */
    private fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit_text.windowToken, 0)
    }

    /**
     * The spec the editor was opened with, used by save to detect an edit that changed nothing.
     */
    private var textInfo: StreamSpec? = null
    private fun save() {
        // Empty or whitespace-only text, such as "   ", cancels rather than saving an empty
        // caption.
        if (TextUtils.isEmpty(edit_text.text?.trim()) || TextUtils.isEmpty(edit_text.text.toString())) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // If the current spec equals the one passed in, nothing is stored and the caller sees a
        // cancel.
        if (textInfo != null && textInfo == currentSpec()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // The spec is stored through StringUtils and PreviewState; the result Intent carries only is_new.
        StringUtils.saveSpec(currentSpec())
        StringUtils.saveFontIndex(fontIndex)
        // The editor that opened this one reads the text and its picture from PreviewState.
        PreviewState.INSTANCE.setStreamSpec(currentSpec())
        PreviewState.INSTANCE.setBitmap(edit_text.toBitmap())

        val data = Intent()
        data.putExtra("is_new", isNew)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Built from the editor's text, color, background flag and fontIndex, the same four values
     * that initEditor applies from a spec.
     */
    private fun currentSpec(): StreamSpec {
        return StreamSpec(
            edit_text.text.toString(),
            edit_text.getCurrentColor(),
            edit_text.isBackgroundVisible(),
            fontIndex
        )
    }

    /**
     * Content height measured while the keyboard is open; 0 means not measured since the last
     * showKeyboard.
     */
    private var savedContentHeightIfSoftKeyboardShown = 0
    /**
     * 判断键盘显示隐藏
     */
    private fun initKeyboardListener() {
        ll_container.viewTreeObserver
            .addOnGlobalLayoutListener {

                // The listener is never removed, so it can still fire once the layout
                // is gone.
                if (ll_container != null) {
                    // The keyboard counts as open when the container is more than 200 dp shorter
                    // than the root; for example, a 2000 px root, a 1200 px container and 200 dp =
                    // 600 px gives 800 > 600, so it is open.
                    if (ll_container.rootView.height - ll_container.height
                        > DisplayUtils.dp2px(this, 200f)
                    ) {
                        // Only the first measurement after a reset is kept, so later layouts
                        // cannot overwrite it.
                        if (savedContentHeightIfSoftKeyboardShown == 0) {
                            savedContentHeightIfSoftKeyboardShown = content_view.height
                        }
                        // view_keyboard's selected state mirrors keyboard visibility, and onClick
                        // reads it to decide whether to open or close the keyboard.
                        view_keyboard.setSelected(true)
                        view_text.setSelected(false)
                    } else {
                        view_keyboard.setSelected(false)
                    }
                }
            }
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.color_type -> {
                edit_text.setBackgroundVisible(isChecked)
            }
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {

        // When ScanThrottle.allow() returns false, the whole click is dropped, including save and
        // close.
        if (!ScanThrottle.allow()) return

        when (view?.id) {
            R.id.img_close -> {
                setResult(RESULT_CANCELED)
                finish()
                // finish() only schedules the activity to close, so this event is still logged.
                WatcherHolder.INSTANCE.watcher
                    ?.logSourceEvent("cancel_btn", "text_edit_page", null, formSource)
            }
            R.id.img_save -> {
                save()
                // Logged whatever save decided, including the cases that end in a cancel.
                WatcherHolder.INSTANCE.watcher
                    ?.logSourceEvent("save_btn", "text_edit_page", null, formSource)

            }
            R.id.edit_text -> {
                showKeyboard()
            }
            R.id.view_keyboard -> {
                if (view_keyboard.isSelected) {
                    closeKeyboard()
                } else {
                    showKeyboard()
                }
            }
            R.id.view_text -> {
                if (view_text.isSelected) {
                    // 关闭字体
                    hideFontPanel()
                } else {
                    // 打开字体
                    showFontPanel()
                }
            }
        }
    }

    /**
     * Fixes the content at its keyboard-open height and gives the rest to bottom_layout, so the
     * font list fills the area the keyboard used; ADJUST_NOTHING keeps the window from resizing as
     * the keyboard hides.
     */
    fun showFontPanel() {
        view_text.setSelected(true)
        val layoutParams1 = content_view.layoutParams as LinearLayout.LayoutParams
        layoutParams1.weight = 0f
        layoutParams1.height = savedContentHeightIfSoftKeyboardShown
        val layoutParams2 = bottom_layout.layoutParams as LinearLayout.LayoutParams
        layoutParams2.weight = 1f
        hideKeyboard()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        recycler_font?.visibility = View.VISIBLE
    }

    /**
     * Gives the space back to the content and restores resize mode, but does not reopen the
     * keyboard.
     */
    fun hideFontPanel() {
        view_text.setSelected(false)
        val layoutParams1 = content_view.layoutParams as LinearLayout.LayoutParams
        layoutParams1.weight = 1f

        val layoutParams2 = bottom_layout.layoutParams as LinearLayout.LayoutParams
        layoutParams2.weight = 0f
        recycler_font?.visibility = View.GONE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    override fun onDestroy() {
        ViewUtils.unregister(this)
        super.onDestroy()
        // Fonts cached while the screen was open are released once it is destroyed.
        FontCache.INSTANCE.clearCache()
    }

    override fun onFontSelected(typeface: Typeface, position: Int) {
        // Only the index is kept for the spec; the typeface itself is applied straight to the
        // text.
        fontIndex = position
        edit_text.typeface = typeface
    }

    override fun onColorSelected(color: Int) {
        edit_text.setColor(color)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The spec saved in onSaveInstanceState holds the in-progress edit, so it becomes the
        // editor state; the adapters are then re-synced to it, and the original spec and isNew are kept.
        val originalInfo = textInfo
        val originalIsNew = isNew
        // initEditor sets textInfo and clears isNew whenever the saved spec is non-null, which is
        // why both values were captured above.
        initEditor(savedInstanceState?.getParcelable("text_info"))

        textInfo?.let {

            fontListAdapter?.apply {
                setSelectedPosition(it.flags())
                notifyDataSetChanged()
            }

            colorAdapter?.apply {
                setSelectedColor(it.index())
                notifyDataSetChanged()
            }

        }
        textInfo = originalInfo
        isNew = originalIsNew
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The in-progress text, color, background and font are saved as one spec, which
        // onRestoreInstanceState reads back under the same key.
        outState.putParcelable("text_info", currentSpec())
        super.onSaveInstanceState(outState)

    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, including a return from the background; a null source is sent as
        // an empty string.
        WatcherHolder.INSTANCE.watcher?.logPairEvent("text_edit_page", formSource ?: "")
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // At or past the cap, a toast is shown and everything beyond maxText is cut; for
            // example, pasting to 1005 characters with a cap of 1000 removes characters 1000 to
            // 1004. At exactly 1000 characters the delete removes nothing.
            if (editable.length >= maxText) {
                ToastUtils.showToast(
                    this@TextEditorActivity,
                    getString(R.string.square_report_edit_count, maxText),
                    0
                )
                editable.delete(maxText, editable.length)
            }
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * These stay null until initColorList and initFontList run, which is why
     * onRestoreInstanceState reaches them through safe calls.
     */
    private var colorAdapter: FontColorAdapter? = null
    private var fontListAdapter: FontListAdapter? = null
}
