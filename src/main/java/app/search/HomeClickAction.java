/*
 * Serves as a Kotlin Function1 callback whose behaviour is fixed by the kind given at
 * construction. Kinds 0 and 1 take a SongItem and kind 2 a RecordItem, and each only writes a
 * debug log line; any other kind yields a random int. For kinds 0 to 2, an argument of the wrong
 * type fails the cast with ClassCastException before the null check runs.
 */
package app.search;

import app.playlist2.RecordItem;
import app.playlist2.SongItem;

import app.playlist.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class HomeClickAction implements Function1 {
    public final int kind;

    public HomeClickAction(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 to 2 only log the clicked item's name and return Unit.INSTANCE. Any other kind passes its
     * argument only to the Intrinsics.checkNotNullParameter check.
     */
    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                SongItem songItem = (SongItem) p1;
                Intrinsics.checkNotNullParameter(songItem, "item");
                CommonUtils.logDebug("Like clicked from HomeFragment: ", songItem.name, "HomeFragment");
                return Unit.INSTANCE;
            case 1:
                SongItem songItem2 = (SongItem) p1;
                Intrinsics.checkNotNullParameter(songItem2, "item");
                CommonUtils.logDebug("Add clicked from HomeFragment: ", songItem2.name, "HomeFragment");
                return Unit.INSTANCE;
            case 2:
                RecordItem recordItem = (RecordItem) p1;
                Intrinsics.checkNotNullParameter(recordItem, "recordItem");
                CommonUtils.logDebug("Record song click: ", recordItem.name, "MeFragment");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(p1, "it");
                // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 up to
                // exactly Integer.MAX_VALUE with no overflow.
                return kotlin.random.Random.Default.nextInt(2147418112) + 65536;
        }
    }
}
