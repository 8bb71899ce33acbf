/*
 * Keeps playlist and play-record data as Gson JSON, both in memory and in files. The static
 * playData object holds a "playList" array that addPlayListEntry and resetPlayList change and
 * saveData writes out. The other methods each parse a file, query or edit its "songs", "playList"
 * or "recordList" array, and rewrite the whole root with pretty formatting. Entries carry "No",
 * "id", "name", "artist" and "route", and records also a "number" play count. Most failures are
 * printed and turned into false, null, 0 or an early return.
 */
package app.player;

import com.google.gson.FormattingStyle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import kotlin.io.FilesKt;

public abstract class PlaylistStore {
    /**
     * In-memory document shared by the static methods; changes here reach disk only through
     * saveData.
     */
    public static final JsonObject playData = new JsonObject();
    /**
     * Pretty-printing Gson used by removeRecord and saveData for writing, and by the add methods
     * to turn ids that are neither Number nor String into JSON trees.
     */
    public static final Gson jsonWriter;

    static {
        GsonBuilder builder = new GsonBuilder();
        FormattingStyle format = FormattingStyle.PRETTY;
        Objects.requireNonNull(format);
        builder.setFormattingStyle(format);
        jsonWriter = builder.create();
    }

    /**
     * Appends one entry to playData's "playList", creating the array on first use. The new No
     * comes from a counter that rises by one per entry and jumps to No + 1 when that is larger.
     * For existing Nos 0, 5, 2 the counter goes 1, 6, 7, so the entry gets 7. An entry without
     * "No" or a null id throws, which is caught and printed, and nothing is appended.
     */
    public static void addPlayListEntry(String id, String name, String artist, String absolutePath) {
        JsonObject entry = new JsonObject();
        try {
            boolean containsKey = playData.has("playList");
            int i = 0;
            JsonArray playList;
            int nextNo;
            if (containsKey) {
                playList = playData.getAsJsonArray("playList");
                nextNo = 0;
                for (int i2 = 0; i2 < playList.size(); i2++) {
                    int no = playList.get(i2).getAsJsonObject().get("No").getAsInt();
                    nextNo++;
                    nextNo = Math.max(nextNo, no + 1);
                }
            } else {
                playList = new JsonArray();
                playData.add("playList", playList);
                nextNo = 0;
            }
            entry.addProperty("No", nextNo);
            entry.addProperty("id", id.toString());
            entry.addProperty("name", name);
            entry.addProperty("artist", artist);
            entry.addProperty("route", absolutePath);
            playList.add(entry);
            for (; i < playList.size() && !playList.get(i).getAsJsonObject().equals(entry); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a song to the "songs" array of an existing playlist file and rewrites the file. The
     * file must exist and hold a JSON object, otherwise false. A "songs" key that is not an array
     * is replaced by an empty one. A song already present returns true without writing. cover is
     * stored only when non-empty and route only when absolutePath is non-empty; a null
     * absolutePath throws and ends in false.
     */
    public static boolean addSongToPlayList(String filePath, Object songId, String songName, String artistName, String coverUrl, String absolutePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                System.err.println("歌单文件不存在: " + filePath);
                return false;
            }
            JsonObject root;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                JsonElement parsed = JsonParser.parseReader(bufferedReader);
                if (!(parsed instanceof JsonObject)) {
                    System.err.println("歌单根节点不是对象: " + filePath);
                    return false;
                }
                root = parsed.getAsJsonObject();
            }
            JsonArray songs;
            if (root.has("songs") && root.get("songs") instanceof JsonArray) {
                songs = root.getAsJsonArray("songs");
            } else {
                songs = new JsonArray();
                root.add("songs", songs);
            }
            for (int i = 0; i < songs.size(); i++) {
                // An element that is not an object makes getAsJsonObject throw, which the outer
                // catch turns into false.
                JsonElement idElement = songs.get(i).getAsJsonObject().get("id");
                // Number ids match only numeric JSON ids and compare by longValue, and String ids
                // only string JSON ids. So 7 does not match "7", and an id of any other type never
                // matches.
                if (idElement != null && (songId instanceof Number && idElement instanceof JsonPrimitive
                        && idElement.getAsJsonPrimitive().isNumber()
                        && idElement.getAsNumber().longValue() == ((Number) songId).longValue()
                        || songId instanceof String && idElement instanceof JsonPrimitive
                        && idElement.getAsJsonPrimitive().isString()
                        && idElement.getAsString().equals(songId.toString()))) {
                    return true;
                }
            }
            JsonObject song = new JsonObject();
            if (songId instanceof Number) {
                // Numbers are stored as long, so an id of 3.9 is written as 3, and the duplicate
                // check above also treats 3.9 and 3 as equal.
                song.addProperty("id", ((Number) songId).longValue());
            } else if (songId instanceof String) {
                song.addProperty("id", songId.toString());
            } else {
                song.add("id", jsonWriter.toJsonTree(songId));
            }
            song.addProperty("name", songName);
            song.addProperty("artist", artistName);
            if (coverUrl != null && !coverUrl.isEmpty()) {
                song.addProperty("cover", coverUrl);
            }
            if (!absolutePath.isEmpty()) {
                song.addProperty("route", absolutePath);
            }
            songs.add(song);
            // FileWriter empties the file before writing; the whole root, with any other keys it
            // held, is written back.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                GsonBuilder builder = new GsonBuilder();
                FormattingStyle format = FormattingStyle.PRETTY;
                Objects.requireNonNull(format);
                builder.setFormattingStyle(format);
                builder.create().toJson(root, bufferedWriter);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Puts a song right after index position in the file's "playList", starting a fresh root if
     * the file is missing, then renumbers and rewrites the file. A negative position, or one at or
     * beyond the list's end, appends the song. The id is stored through String.valueOf, so 7 and
     * "7" are the same id and null becomes "null". Only IOException is caught; a root that is not
     * an object or has no "playList" throws out of the method.
     */
    public static boolean insertPlayListSong(String filePath, Object id, String name, String artist, int position, String absolutePath) {
        JsonObject song = new JsonObject();
        song.addProperty("No", position + 1);
        song.addProperty("id", String.valueOf(id));
        song.addProperty("name", name);
        song.addProperty("artist", artist);
        song.addProperty("route", absolutePath);
        try {
            File file = new File(filePath);
            JsonObject root;
            JsonArray playList;
            if (!file.exists()) {
                root = new JsonObject();
                playList = new JsonArray();
                root.add("playList", playList);
            } else {
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                    root = JsonParser.parseReader(bufferedReader).getAsJsonObject();
                    playList = root.getAsJsonArray("playList");
                }
            }
            // asList returns a live view of playList, so removing from elements also removes from
            // playList. That is why the next loop counts with elements.size() yet reads
            // playList.get(i).
            List elements = playList.asList();
            for (int i = 0; i < elements.size(); i++) {
                // Only the first entry with the same id string is removed, so the song ends up
                // moved rather than doubled. An entry without "id" throws out of the method here.
                if (String.valueOf(id).equals(playList.get(i).getAsJsonObject().get("id").getAsString())) {
                    System.out.println("检测到重复的id，正在移除原始数据...");
                    elements.remove(i);
                    break;
                }
            }
            JsonArray reordered = new JsonArray();
            boolean inserted = false;
            // The new song goes right after the entry at the requested position.
            for (int i = 0; i < elements.size(); i++) {
                reordered.add(playList.get(i).getAsJsonObject());
                // With entries A, B, C and position 1, the new array is A, B, new, C.
                if (!inserted && i == position) {
                    reordered.add(song);
                    inserted = true;
                }
            }
            if (!inserted) {
                reordered.add(song);
            }
            // No is rewritten as the 0-based index, so A, B, new, C get 0, 1, 2, 3.
            for (int i = 0; i < reordered.size(); i++) {
                reordered.get(i).getAsJsonObject().addProperty("No", i);
            }
            root.add("playList", reordered);
            GsonBuilder builder = new GsonBuilder();
            FormattingStyle format = FormattingStyle.PRETTY;
            Objects.requireNonNull(format);
            builder.setFormattingStyle(format);
            Gson codec = builder.create();
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                StringWriter stringWriter = new StringWriter();
                codec.toJson(root, stringWriter);
                bufferedWriter.write(stringWriter.toString());
            }
            System.out.println("歌曲对象创建成功。");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the first record in "recordList" whose id equals the given id and rewrites the file.
     * Returns false if the file is missing, nothing matches or anything throws, for example when
     * "recordList" is absent.
     */
    public static boolean removeRecord(Object id, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("数据文件不存在");
            return false;
        }
        try {
            JsonObject root;
            JsonArray recordList;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                root = JsonParser.parseReader(bufferedReader).getAsJsonObject();
                recordList = root.getAsJsonArray("recordList");
            }
            for (int i = 0; i < recordList.size(); i++) {
                JsonObject record = recordList.get(i).getAsJsonObject();
                JsonElement idElement = record.get("id");
                // A primitive id becomes the Number from getAsNumber or the String from
                // getAsString, and other ids become null and never match. The test is
                // id.equals(recordId), so a match depends on the given id's equals accepting that
                // value.
                Object recordId = idElement instanceof JsonPrimitive
                        ? record.get("id").getAsJsonPrimitive().isNumber() ? record.get("id").getAsNumber() : record.get("id").getAsString()
                        : null;
                if (id != null && id.equals(recordId)) {
                    // The method returns right after the first removal, so the index shift caused
                    // by remove never reaches the loop.
                    recordList.remove(i);
                    try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                        StringWriter stringWriter = new StringWriter();
                        jsonWriter.toJson(root, stringWriter);
                        bufferedWriter.write(stringWriter.toString());
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the first object element whose "No" equals targetNo, searching "recordList" if
     * present and otherwise "playList". Non-object elements and those without "No" are skipped. A
     * "No" that is not a number throws and gives null, as do a missing file and a non-object root.
     */
    public static JsonObject findRecordByNo(String jsonFilePath, int targetNo) {
        File file = new File(jsonFilePath);
        if (!file.exists()) {
            System.err.println("数据文件不存在: " + jsonFilePath);
            return null;
        }
        try {
            try (Reader fileReader = new FileReader(file)) {
                JsonElement parsed = JsonParser.parseReader(fileReader);
                if (!(parsed instanceof JsonObject)) {
                    System.err.println("JSON 文件根元素不是一个对象。");
                    return null;
                }
                JsonObject root = parsed.getAsJsonObject();
                JsonArray records = root.has("recordList") ? root.getAsJsonArray("recordList") : root.has("playList") ? root.getAsJsonArray("playList") : null;
                if (records == null) {
                    System.err.println("在 JSON 文件中未找到 'recordList' 或 'playList'。");
                    return null;
                }
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    JsonElement element = (JsonElement) it.next();
                    if (element instanceof JsonObject) {
                        JsonObject record = element.getAsJsonObject();
                        if (record.has("No") && record.get("No").getAsInt() == targetNo) {
                            return record;
                        }
                    }
                }
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            System.err.println("解析 JSON 文件时出错: " + jsonFilePath);
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the size of "playList", or of "recordList" when there is no "playList". This order
     * is the reverse of findRecordByNo, so for a file holding both arrays the two methods look at
     * different arrays. Non-object elements are counted too, and a missing file, missing arrays or
     * a parse error all give 0.
     */
    public static int countEntries(String jsonFilePath) {
        File file = new File(jsonFilePath);
        if (!file.exists()) {
            System.err.println("数据文件不存在: " + jsonFilePath);
            return 0;
        }
        try {
            try (Reader fileReader = new FileReader(file)) {
                JsonElement parsed = JsonParser.parseReader(fileReader);
                if (!(parsed instanceof JsonObject)) {
                    System.err.println("JSON 文件根元素不是一个对象。");
                    return 0;
                }
                JsonObject root = parsed.getAsJsonObject();
                JsonArray entries = root.has("playList") ? root.getAsJsonArray("playList") : root.has("recordList") ? root.getAsJsonArray("recordList") : null;
                if (entries == null) {
                    return 0;
                }
                return entries.size();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception e2) {
            System.err.println("解析 JSON 文件时出错: " + jsonFilePath);
            e2.printStackTrace();
            return 0;
        }
    }

    /**
     * add replaces any existing "playList" member with an empty array; the file keeps its old
     * content until saveData runs.
     */
    public static void resetPlayList() {
        JsonArray playList = new JsonArray();
        playData.add("playList", playList);
    }

    public static void saveData(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                // If the folders cannot be made, or createNewFile reports that the file already
                // exists, the method returns without writing.
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    System.err.println("创建失败");
                    return;
                } else if (!file.createNewFile()) {
                    System.err.println("文件已存在");
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // FileWriter truncates, so afterwards the file holds only playData; flush runs before
        // try-with-resources closes the writer.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
            StringWriter stringWriter = new StringWriter();
            jsonWriter.toJson(playData, stringWriter);
            bufferedWriter.write(stringWriter.toString());
            bufferedWriter.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Records a play of songId in the file's "recordList". Matching records get "number" raised by
     * one and name, artist and route replaced. When at least one record matched, the file is
     * rewritten and true returned without adding anything. Otherwise a new record with number 1 is
     * appended. A missing file starts from an empty root, and the file is read as UTF-8.
     */
    public static boolean addRecord(String filePath, Object songId, String songName, String artistName, String songPath) {
        JsonObject record = new JsonObject();
        try {
            File file = new File(filePath);
            JsonObject root = file.exists() ? JsonParser.parseString(FilesKt.readText(file, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            JsonArray recordList;
            int nextNo;
            if (root.has("recordList")) {
                recordList = root.getAsJsonArray("recordList");
                boolean updated = false;
                nextNo = 0;
                for (int i = 0; i < recordList.size(); i++) {
                    JsonObject existing = recordList.get(i).getAsJsonObject();
                    Map members = existing.asMap();
                    // Updated before the id test and its continue, so every record counts. For Nos
                    // 0 and 1 the counter goes max(1, 1) = 1, then max(2, 2) = 2, giving a new
                    // record No 2. A record without "No" throws, which ends in false.
                    nextNo = Math.max(nextNo + 1, existing.get("No").getAsInt() + 1);
                    JsonElement idElement = existing.get("id");
                    if (idElement != null) {
                        if (songId instanceof Number && idElement instanceof JsonPrimitive
                                && idElement.getAsString().equals(String.valueOf(((Number) songId).longValue()))) {
                            // A record without "number" counts as 1, so its first repeat becomes
                            // 2.
                            existing.addProperty("number", (members.containsKey("number") ? existing.get("number").getAsInt() : 1) + 1);
                            existing.addProperty("name", songName);
                            existing.addProperty("artist", artistName);
                            existing.addProperty("route", songPath);
                        } else {
                            if (!(songId instanceof String) || !(idElement instanceof JsonPrimitive) || !idElement.getAsString().equals(songId.toString())) {
                                continue;
                            }
                            existing.addProperty("number", (members.containsKey("number") ? existing.get("number").getAsInt() : 1) + 1);
                            existing.addProperty("name", songName);
                            existing.addProperty("artist", artistName);
                            existing.addProperty("route", songPath);
                        }
                        // Every matching record is updated, not only the first, because the loop
                        // keeps going after a match.
                        updated = true;
                    }
                }
                if (updated) {
                    try (Writer writer = new FileWriter(file)) {
                        GsonBuilder builder = new GsonBuilder();
                        FormattingStyle format = FormattingStyle.PRETTY;
                        Objects.requireNonNull(format);
                        builder.setFormattingStyle(format);
                        builder.create().toJson(root, writer);
                    }
                    return true;
                }
            } else {
                recordList = new JsonArray();
                root.add("recordList", recordList);
                nextNo = 0;
            }
            record.addProperty("No", nextNo);
            if (songId instanceof Number) {
                record.addProperty("id", ((Number) songId).longValue());
            } else if (songId instanceof String) {
                record.addProperty("id", songId.toString());
            } else {
                record.add("id", jsonWriter.toJsonTree(songId));
            }
            record.addProperty("name", songName);
            record.addProperty("artist", artistName);
            record.addProperty("route", songPath);
            record.addProperty("number", 1);
            recordList.add(record);
            boolean found = false;
            for (int i = 0; i < recordList.size(); i++) {
                if (recordList.get(i).getAsJsonObject().equals(record)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            try (Writer writer = new FileWriter(file)) {
                GsonBuilder builder = new GsonBuilder();
                FormattingStyle format = FormattingStyle.PRETTY;
                Objects.requireNonNull(format);
                builder.setFormattingStyle(format);
                builder.create().toJson(root, writer);
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
