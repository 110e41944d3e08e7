package app.photo.coroutines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure
import com.lanlevel.cameraaccts.R

/**
 * The face editor's strip of materials (the original photo first, then the age steps or the
 * face-fusion templates). A tap marks the item and reports its position, material and age gear.
 */
class ItemAdapter(
    private val onItemClick: (position: Int, template: IllegalStateFailure?, gear: String) -> Unit
) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
    private val items = ArrayList<IllegalStateFailure>()
    private var selectedPosition = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.face_item_image)
        val title: TextView = itemView.findViewById(R.id.face_item_title)
    }

    fun setData(list: List<IllegalStateFailure>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setItems(list: List<IllegalStateFailure>?) = setData(list)

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.face_item, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.itemView.isSelected = position == selectedPosition
        Glide.with(holder.image).load(item.previewUrl).into(holder.image)
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            selectedPosition = at
            notifyDataSetChanged()
            onItemClick(at, items[at], items[at].gear)
        }
    }
}
