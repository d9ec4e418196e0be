/*
 * Holds the thumbnail, name and length views of a video list row, looked up once when the holder
 * is created so the adapter can fill them without searching the layout again.
 */
package org.fenlador.ratings.adapters.viewholders

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import org.fenlador.ratings.R
import org.fenlador.ratings.ui.CustomFontTextView

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var backgroundImage = itemView.findViewById<ImageView>(R.id.image_video_thumbnail)
    var title = itemView.findViewById<CustomFontTextView>(R.id.text_video_name)
    var length = itemView.findViewById<CustomFontTextView>(R.id.text_video_length)
}
