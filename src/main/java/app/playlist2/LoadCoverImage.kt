/*
 * Looks up a song's Kuwo cover URL with SongUtils.fetchKuwoCoverUrl on the caller's dispatcher,
 * then switches to Dispatchers.Main for everything that touches the view or logs the outcome. The
 * top-level function starts a Glide load of that URL into the view itself. The class instead hands
 * the URL, or the exception from the lookup, to CoverLoader or CoverErrorHandler.
 */
package app.playlist2

import android.graphics.drawable.Drawable
import android.util.Log
import app.music2.SongUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

suspend fun LoadCoverImage(record: SongItem, coverImageView: ShapeableImageView, position: Int) {
    // Only position 2 selects the record-adapter tag; any other value, such as 0 or 1, logs under
    // "SongAdapter".
    val tag = if (position == 2) "RecordSongAdapter" else "SongAdapter"
    try {
        val fullUrl = SongUtils.fetchKuwoCoverUrl(record.songId)
        // Glide requires into() to be called on the main thread, so the request is built inside
        // this block.
        withContext(Dispatchers.Main) {
            Log.d(tag, "加载封面URL: $fullUrl")
            Glide.with(coverImageView.context)
                .load(fullUrl)
                .override(500, 500) // 强制小图
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e(tag, "歌曲封面加载失败: ${e?.message}", e)
                        // Returning false lets Glide go on with its default failure handling on
                        // the target instead of treating the failure as consumed.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // False lets Glide put the drawable into the view itself.
                        return false
                    }
                })
                .into(coverImageView)
        }
    } catch (e: Exception) {
        // Failures from the lookup or from starting the request end here; they are logged and the
        // function returns normally.
        withContext(Dispatchers.Main) {
            Log.e(tag, "加载封面异常: ${e.message}", e)
        }
    }
}

/**
 * The launch block the song dialogs start for a cover (kind 0 liked list, 1 record list, 2 song
 * list, as CoverLoader's log tags): the Kuwo cover lookup here, then on the main thread CoverLoader
 * (the URL, or the album-cover fallback when the lookup answered "Error:") or CoverErrorHandler
 * (the fallback after an exception).
 */
class LoadCoverImage(
    private val item: SongItem,
    private val coverImageView: ShapeableImageView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val url = SongUtils.fetchKuwoCoverUrl(item.songId)
            withContext(Dispatchers.Main) { CoverLoader(url, item, coverImageView, null, kind).invokeSuspend(Unit) }
        } catch (e: Exception) {
            // Here the exception is handed to CoverErrorHandler on the main thread rather than
            // logged, so the view still gets a fallback.
            withContext(Dispatchers.Main) { CoverErrorHandler(e, item, coverImageView, null, kind).invokeSuspend(Unit) }
        }
    }
}
