/*
 * Shows a list of AppConfig entries as fixed-width tiles with an icon and a title, highlights one
 * selected entry, and reports taps through onItemClick. The constructor's type picks the item
 * layout and, through getSpacing, the width formula in getItemWidth. setItems replaces the list
 * and setSelectedItem replaces the highlighted entry; both redraw every row. A tap does not change
 * the selection itself, so a caller that wants the highlight to move must call setSelectedItem,
 * for example from onItemClick.
 */
package com.filter.camera.lite.tricks.ui.camera.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.filter.camera.lite.tricks.LayerData;
import com.filter.camera.lite.tricks.BitmapResult as Layout2;
import com.filter.camera.lite.tricks.Id;
import com.filter.camera.lite.tricks.ItemMenu;
import com.filter.camera.utils.display.StringDecoder;
import com.filter.camera.base.dp;
import com.filter.camera.lite.tricks.option.model.AppConfig;
import app.channel.AppInfo;

class AppContext(
    val type: Int
) : RecyclerView.Adapter<AppContext.ViewHolder>() {

    /**
     * Receives the bound position and entry; it stays unset until a caller assigns it, and taps do
     * nothing while it is null.
     */
    var onItemClick: ((Int, AppConfig) -> Unit)? = null
    /**
     * Null and empty both give a count of zero.
     */
    private var list: List<AppConfig>? = null

    private var selected: AppConfig? = null


    init {
        StringDecoder.getScreenWidth(AppInfo.getContext())
    }


    // Screen width minus margins and item spacing, split across the visible columns
    fun getItemWidth(type: Int): Int {
        val ctx = AppInfo.getContext()
        val screenWidth = StringDecoder.getScreenWidth(AppInfo.getContext()).toFloat()
        return when (type) {
            // Type 3 fits two tiles and type 2 divides by 3.2, so each tile is a little narrower
            // than a third. For the other types, if dp(40) gives 120 and dp(20) gives 60, a
            // 1080-wide screen yields (1080 - 120 - 120) / 3 = 280.
            3 -> (screenWidth - ctx.dp(40f) - getSpacing()) / 2
            2 -> (screenWidth - ctx.dp(40f) - getSpacing() * 3) / 3.2f
            else -> (screenWidth - ctx.dp(40f) - getSpacing() * 2) / 3
        }.toInt()
    }

    fun getSpacing(): Int = AppInfo.getContext().run {
        when (type) {
            3 -> dp(14f)
            2 -> dp(15f)
            else -> dp(20f)
        }
    }.toInt()

    fun setItems(list: List<AppConfig>?) {
        this.list = list
        // Rebinds every row because any row's look may depend on the new list.
        notifyDataSetChanged()
    }

    fun setSelectedItem(bean: AppConfig) {
        selected = bean
        // A full refresh clears the old highlight and draws the new one in a single pass.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = if (type == 3) {
            LayoutInflater.from(parent.context)
                .inflate(Layout2.item_tricks_select_less_view, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(Layout2.item_tricks_select_view, parent, false)
        }

        // The view was inflated with the parent, so it already carries layout params that can be
        // resized here.
        view.layoutParams.width = getItemWidth(type)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list?.get(position) ?: return
        // Entries of type "default" show only a gray tile. They are never drawn as selected, and
        // any title, icon or click handler left from an earlier item is cleared here.
        if (data.type == "default") {
            Glide.with(holder.itemView).clear(holder.ivIcon)
            holder.ivIcon.setImageDrawable(null)
            holder.tvTitle.text = ""
            holder.itemView.setOnClickListener(null)
            holder.ivIcon.setBackgroundResource(ItemMenu.color_ececec)
            holder.ivSelect.setBackgroundResource(ItemMenu.transparent)
            return
        }

        // Compared with ==, so AppConfig's equals decides which entry counts as selected.
        val isSelected = selected == data
        holder.ivSelect.setBackgroundResource(if (isSelected) LayerData.rectangle_color_primary_10dp else ItemMenu.transparent)
        holder.tvTitle.paint.isFakeBoldText = isSelected
        holder.tvTitle.setTextColor(
            ContextCompat.getColor(
                holder.tvTitle.context,
                if (isSelected) ItemMenu.colorPrimary else ItemMenu.color_666666
            )
        )

        Glide.with(holder.itemView)
            .load(data.iconUrl)
            .into(holder.ivIcon)
        holder.tvTitle.text = data.name

        holder.itemView.setOnClickListener {
            // Tapping the entry that is already selected does not call onItemClick.
            if (selected == data) return@setOnClickListener
            // The position was captured when this row was bound, so it is only accurate while the
            // list has not changed since.
            onItemClick?.invoke(position, data)
        }
    }

    override fun getItemCount() = list?.size ?: 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelect: ImageView = view.findViewById(Id.ivSelect)
        val ivIcon: ImageView = view.findViewById(Id.iv_icon)
        val tvTitle: TextView = view.findViewById(Id.tv_title)
    }
}
