/*
 * Stands in for a suspend lambda body: invoke gets the continuation from the launching code and
 * starts the load in it directly.
 */
package app.playlist2

import app.home.MeFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block MeFragment.refreshPlaylists launches on the IO dispatcher: lists the saved playlists
 * into the Me page's playlist adapter through loadSongLists (variant 1: the playlists folder, then
 * LoadPlaylistsCoroutine 1 on the main thread). Nothing is loaded once the fragment has no context.
 */
class PlaylistRefreshCoroutine(
    private val fragment: MeFragment,
    completion: Continuation<*>?,
    private val variant: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Both checks return Unit instead of throwing, so a detached fragment or an adapter not
        // yet set ends the refresh quietly.
        val context = fragment.context ?: return Unit
        val adapter = fragment.playlistAdapter ?: return Unit
        // The block runs on the caller's thread up to its first suspension, and later results
        // reach the launcher through completion.
        return (suspend { loadSongLists(variant, context, adapter) }).startCoroutineUninterceptedOrReturn(completion)
    }
}
