/*
 * Shows MediaItemData rows in item_now_playing layouts, diffed with MediaItemData.DIFF_CALLBACK
 * when a new list is submitted. Each row sends its own clicks and its delete button's clicks to
 * the one listener, along with the view that was clicked, so the listener can tell a row tap from
 * a delete.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaItemData
import jp.tortetor.app.R

/** The play list rows: title, the play/pause icon on the current one, a delete button. */
class ClickableAdapter(private val itemClickedListener: (MediaItemData, View) -> Unit) :
    ListAdapter<MediaItemData, ClickableAdapter.ItemHolder>(MediaItemData.DIFF_CALLBACK) {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<View>(R.id.title) as TextView
        val icon = view.findViewById<View>(R.id.icon) as ImageView
        val delete = view.findViewById<View>(R.id.v_del_item) as View
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_now_playing, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // A playbackRes of 0 stands for no icon. Both branches set the visibility, so a recycled
        // holder never keeps an earlier row's icon showing.
        if (item.playbackRes == 0) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageResource(item.playbackRes)
        }
        holder.itemView.setOnClickListener { itemClickedListener(item, it) }
        holder.delete.setOnClickListener { itemClickedListener(item, it) }
    }
}
