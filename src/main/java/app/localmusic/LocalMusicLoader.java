/*
 * Loads the local music list in one of two ways, chosen by mode, as the body of a coroutine. Mode
 * 0 reads a JSON cache from the app's files directory, rejects it when it is older than seven
 * days, and keeps only entries whose file still exists and has a positive size. Any other mode
 * queries MediaStore for music rows sorted by title and turns each row with a positive size into a
 * MusicItem. invoke builds a fresh instance with the same fragment and mode and runs invokeSuspend
 * on it once. Mode 0 yields null on a missing, stale or unreadable cache, while the scan yields a
 * list that may be empty but is never null.
 */
package app.localmusic;

import kotlinx.coroutines.CoroutineScope;

import app.player.CacheData;
import app.player.LocalMusicCache;

import app.music.MusicUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.playlist.CommonUtils;

import app.music.MusicItem;

import media.MediaItemFactory;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class LocalMusicLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the Context, so it must be attached when the body runs.
     */
    public final LocalMusicFragment fragment;
    /**
     * 0 selects the cache read; every other value selects the MediaStore scan.
     */
    public final int mode;

    public LocalMusicLoader(LocalMusicFragment fragment, Continuation continuation, int mode) {
        // The arity 2 matches the two arguments of invoke.
        super(2, continuation);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new LocalMusicLoader(this.fragment, continuation, 0);
            default:
                return new LocalMusicLoader(this.fragment, continuation, 1);
        }
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                MusicUtils.rethrowIfFailure(result);
                Context context = this.fragment.requireContext();
                try {
                    File file = new File(context.getFilesDir(), "local_music_cache.json");
                    // A missing file gives null rather than an empty list, the same result as a
                    // stale or unreadable cache.
                    if (!file.exists()) {
                        Log.d("LocalMusicCache", "缓存文件不存在");
                        return null;
                    }
                    FileReader fileReader = new FileReader(file);
                    ArrayList validItems;
                    try {
                        Gson cacheGson = LocalMusicCache.gson;
                        cacheGson.getClass();
                        // Parsed with the shared Gson instance from LocalMusicCache, so the cache
                        // format follows that instance's settings.
                        CacheData cacheData = (CacheData) cacheGson.fromJson(fileReader, TypeToken.get(CacheData.class));
                        cacheData.getClass();
                        List list = cacheData.musicList;
                        // The cache is considered stale after seven days
                        if (System.currentTimeMillis() - cacheData.timestamp > 604800000L) {
                            Log.w("LocalMusicCache", "缓存已过期，需要重新扫描");
                            // A stale cache returns null, not its entries.
                            validItems = null;
                        } else {
                            validItems = new ArrayList();
                            for (Object item : list) {
                                MusicItem musicItem = (MusicItem) item;
                                musicItem.getClass();
                                boolean exists;
                                // new File throws NullPointerException for a null path, so an
                                // entry without a path counts as missing here instead of aborting
                                // the load.
                                try {
                                    exists = new File(musicItem.filePath).exists();
                                } catch (Exception ignored) {
                                    exists = false;
                                }
                                // Zero-size entries are dropped, by the same rule the scan
                                // applies.
                                if (exists && musicItem.size > 0) {
                                    validItems.add(item);
                                }
                            }
                            // With 10 cached entries and 7 still valid, the ratio is 0.7, which
                            // logs the warning, but the 7 items are still returned. An empty list
                            // counts as 1.0, so there is no division by zero.
                            float ratio = !list.isEmpty() ? (float) validItems.size() / list.size() : 1.0f;
                            if (ratio < 0.8f) {
                                Log.w("LocalMusicCache", "缓存中有效文件比例过低 (" + ratio + "），建议重新扫描");
                            }
                            Log.d("LocalMusicCache", "从缓存加载音乐列表成功，共 " + validItems.size() + " 首歌曲");
                        }
                    } catch (Throwable th) {
                        // Closes the reader with the original error attached, then rethrows into
                        // the outer catch, which turns it into null.
                        CloseableKt.closeFinally(fileReader, th);
                        throw th;
                    }
                    fileReader.close();
                    return validItems;
                } catch (Exception e) {
                    CommonUtils.logError("加载音乐列表缓存失败: ", e.getMessage(), "LocalMusicCache", e);
                    return null;
                }
            }
            default: {
                MusicUtils.rethrowIfFailure(result);
                Context context = this.fragment.requireContext();
                ArrayList scannedItems = new ArrayList();
                Uri collectionUri;
                // API 29 and above asks for the "external" volume URI, while older releases use
                // the fixed constant.
                if (Build.VERSION.SDK_INT >= 29) {
                    collectionUri = MediaStore.Audio.Media.getContentUri("external");
                    Intrinsics.checkNotNull(collectionUri);
                } else {
                    collectionUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    Intrinsics.checkNotNull(collectionUri);
                }
                // _data is the file path stored into each item, and _size feeds the size filter
                // below.
                String[] projection = {"_id", "title", "artist", "album", "album_id", "_data", "_size", "duration", "year", "track", "date_added", "date_modified"};
                Cursor cursor = null;
                try {
                    // Only rows flagged as music are returned, in ascending title order, which
                    // becomes the order of the resulting list.
                    cursor = context.getContentResolver().query(collectionUri, projection, "is_music!= 0", null, "title ASC");
                    if (cursor != null) {
                        try {
                            // These eight columns are required, and a missing one throws before
                            // the loop, so the catch below leaves the list empty.
                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                            int titleColumn = cursor.getColumnIndexOrThrow("title");
                            int artistColumn = cursor.getColumnIndexOrThrow("artist");
                            int albumColumn = cursor.getColumnIndexOrThrow("album");
                            int albumIdColumn = cursor.getColumnIndexOrThrow("album_id");
                            int dataColumn = cursor.getColumnIndexOrThrow("_data");
                            int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                            int durationColumn = cursor.getColumnIndexOrThrow("duration");
                            // The four later columns are optional, and -1 marks one as absent, so
                            // its value defaults to 0 in the loop.
                            int yearColumn = cursor.getColumnIndex("year") != -1 ? cursor.getColumnIndex("year") : -1;
                            int trackColumn = cursor.getColumnIndex("track") != -1 ? cursor.getColumnIndex("track") : -1;
                            int dateAddedColumn = cursor.getColumnIndex("date_added") != -1 ? cursor.getColumnIndex("date_added") : -1;
                            int dateModifiedColumn = cursor.getColumnIndex("date_modified") != -1 ? cursor.getColumnIndex("date_modified") : -1;
                            while (cursor.moveToNext()) {
                                long id = cursor.getLong(idColumn);
                                String title = cursor.getString(titleColumn);
                                String artist = cursor.getString(artistColumn);
                                String album = cursor.getString(albumColumn);
                                long albumId = cursor.getLong(albumIdColumn);
                                String path = cursor.getString(dataColumn);
                                long size = cursor.getLong(sizeColumn);
                                long duration = cursor.getLong(durationColumn);
                                int year = yearColumn != -1 ? cursor.getInt(yearColumn) : 0;
                                int track = trackColumn != -1 ? cursor.getInt(trackColumn) : 0;
                                long dateAdded = dateAddedColumn != -1 ? cursor.getLong(dateAddedColumn) : 0L;
                                long dateModified = dateModifiedColumn != -1 ? cursor.getLong(dateModifiedColumn) : 0L;
                                // A row of 0 bytes or less is logged and skipped, never added.
                                if (size <= 0) {
                                    Log.d("LocalMusicScanner", "跳过文件大小为 " + size + "B 的文件: " + path);
                                } else {
                                    // A null _data path throws here, which ends the scan, and the
                                    // rows added before it are still returned.
                                    Intrinsics.checkNotNull(path);
                                    scannedItems.add(MusicUtils.toMusicItem(context, MediaItemFactory.buildMediaItem(id, title, artist, album, albumId, path, size, duration, year, track, dateAdded, dateModified)));
                                }
                            }
                        } catch (Throwable th) {
                            // Closes the cursor with the error attached and rethrows to the outer
                            // catch, which only logs it.
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("LocalMusicScanner", "扫描本地音乐失败: " + e.getMessage(), e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The scan returns whatever was collected, even after a failure, so callers cannot
                // tell a failed scan from an empty library.
                return scannedItems;
            }
        }
    }

    @Override // Function2
    public final Object invoke(Object scope, Object completion) {
        switch (this.mode) {
            case 0:
                // Both modes build a fresh instance for the completion and run invokeSuspend on it directly.
                return ((LocalMusicLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LocalMusicLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
