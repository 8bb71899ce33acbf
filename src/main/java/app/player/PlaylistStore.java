package app.player;

import json.JsonArray2;
import json.JsonCodec;
import json.JsonCodecBuilder;
import json.JsonElement2;
import json.JsonFormat;
import json.JsonObject2;
import json.JsonPrimitive;
import maps.LinkedTreeMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Reads and writes playlist and play-record JSON files. The in-memory playList lives in playData
 * and reaches disk only through saveData; the other methods reopen and rewrite their file on each
 * call.
 */
public abstract class PlaylistStore {
    public static final JsonObject2 playData = new JsonObject2();
    public static final JsonCodec jsonWriter;

    static {
        JsonCodecBuilder builder = new JsonCodecBuilder();
        JsonFormat format = JsonFormat.PRESET;
        Objects.requireNonNull(format);
        builder.format = format;
        jsonWriter = builder.build();
    }

    /**
     * Appends to the in-memory playList only. A null id throws inside the try, is printed, and
     * nothing is added.
     */
    public static void addPlayListEntry(String id, String name, String artist, String absolutePath) {
        JsonObject2 entry = new JsonObject2();
        try {
            boolean containsKey = playData.members.containsKey("playList");
            int i = 0;
            JsonArray2 playList;
            int nextNo;
            if (containsKey) {
                playList = playData.getArray("playList");
                nextNo = 0;
                for (int i2 = 0; i2 < playList.elements.size(); i2++) {
                    int no = playList.get(i2).asObject().get("No").asInt();
                    nextNo++;
                    // The next number is the larger of the entry count and the highest No plus
                    // one, so gaps are kept: Nos 0, 1, 5 give 6, not 3.
                    nextNo = Math.max(nextNo, no + 1);
                }
            } else {
                // The first entry after start or after resetPlayList gets No 0.
                playList = new JsonArray2();
                playData.add("playList", playList);
                nextNo = 0;
            }
            entry.addNumber("No", nextNo);
            entry.addString("id", id.toString());
            entry.addString("name", name);
            entry.addString("artist", artist);
            entry.addString("route", absolutePath);
            playList.add(entry);
            for (; i < playList.elements.size() && !playList.get(i).asObject().equals(entry); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to the "songs" array, not "playList". Returns false when the file is missing, its root
     * is not an object, or anything throws. Returns true both when the song is added and when its
     * id is already there.
     */
    public static boolean addSongToPlayList(String filePath, Object songId, String songName, String artistName, String coverUrl, String absolutePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                System.err.println("歌单文件不存在: " + filePath);
                return false;
            }
            JsonObject2 root;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                JsonElement2 parsed = JsonCodec.parse(bufferedReader);
                if (!(parsed instanceof JsonObject2)) {
                    System.err.println("歌单根节点不是对象: " + filePath);
                    return false;
                }
                root = parsed.asObject();
            }
            JsonArray2 songs;
            // A missing or non-array songs value is replaced by a new empty array.
            if (root.members.containsKey("songs") && root.get("songs") instanceof JsonArray2) {
                songs = root.getArray("songs");
            } else {
                songs = new JsonArray2();
                root.add("songs", songs);
            }
            for (int i = 0; i < songs.elements.size(); i++) {
                JsonElement2 idElement = songs.get(i).asObject().get("id");
                // Numbers match by longValue, so 5 and 5L are equal, but a number never matches a
                // stored string "5". Ids that are neither numbers nor strings never match, so they
                // are always appended.
                if (idElement != null && (songId instanceof Number && idElement instanceof JsonPrimitive
                        && idElement.asPrimitive().value instanceof Number
                        && idElement.asNumber().longValue() == ((Number) songId).longValue()
                        || songId instanceof String && idElement instanceof JsonPrimitive
                        && idElement.asPrimitive().value instanceof String
                        && idElement.asString().equals(songId.toString()))) {
                    return true;
                }
            }
            JsonObject2 song = new JsonObject2();
            if (songId instanceof Number) {
                // Stored as a long, so a fractional id such as 3.7 is saved as 3.
                song.addNumber("id", ((Number) songId).longValue());
            } else if (songId instanceof String) {
                song.addString("id", songId.toString());
            } else {
                song.add("id", jsonWriter.toTree(songId));
            }
            song.addString("name", songName);
            song.addString("artist", artistName);
            if (coverUrl != null && !coverUrl.isEmpty()) {
                song.addString("cover", coverUrl);
            }
            // A null absolutePath throws here and the method returns false. An empty one just
            // leaves out route, as an empty cover leaves out cover.
            if (!absolutePath.isEmpty()) {
                song.addString("route", absolutePath);
            }
            songs.add(song);
            // The file is opened for writing only after the new song is built, and it is fully
            // rewritten.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                JsonCodecBuilder builder = new JsonCodecBuilder();
                JsonFormat format = JsonFormat.PRESET;
                Objects.requireNonNull(format);
                builder.format = format;
                builder.build().write(root, bufferedWriter);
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
     * Inserts the song after index position and renumbers every No from 0. A missing file starts a
     * fresh playList, and the file is created on write. The id is always stored and compared as a
     * string.
     */
    public static boolean insertPlayListSong(String filePath, Object id, String name, String artist, int position, String absolutePath) {
        JsonObject2 song = new JsonObject2();
        // This value is provisional; the renumbering below overwrites it.
        song.addNumber("No", position + 1);
        song.addString("id", String.valueOf(id));
        song.addString("name", name);
        song.addString("artist", artist);
        song.addString("route", absolutePath);
        try {
            File file = new File(filePath);
            JsonObject2 root;
            JsonArray2 playList;
            if (!file.exists()) {
                root = new JsonObject2();
                playList = new JsonArray2();
                root.add("playList", playList);
            } else {
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                    root = JsonCodec.parse(bufferedReader).asObject();
                    playList = root.getArray("playList");
                }
            }
            ArrayList elements = playList.elements;
            // Only the first entry with the same id is removed, and this happens before insertion,
            // so position counts in the list without it.
            for (int i = 0; i < elements.size(); i++) {
                if (String.valueOf(id).equals(playList.get(i).asObject().get("id").asString())) {
                    System.out.println("检测到重复的id，正在移除原始数据...");
                    elements.remove(i);
                    break;
                }
            }
            JsonArray2 reordered = new JsonArray2();
            boolean inserted = false;
            // The new song goes right after the entry at the requested position.
            for (int i = 0; i < elements.size(); i++) {
                reordered.add(playList.get(i).asObject());
                // Example: [A, B, C] with position 0 gives [A, new, B, C]. A negative position, or
                // one past the last index, appends at the end.
                if (!inserted && i == position) {
                    reordered.add(song);
                    inserted = true;
                }
            }
            if (!inserted) {
                reordered.add(song);
            }
            // Each No becomes the array index, so earlier gaps or duplicates disappear.
            for (int i = 0; i < reordered.elements.size(); i++) {
                reordered.get(i).asObject().addNumber("No", i);
            }
            root.add("playList", reordered);
            JsonCodecBuilder builder = new JsonCodecBuilder();
            JsonFormat format = JsonFormat.PRESET;
            Objects.requireNonNull(format);
            builder.format = format;
            JsonCodec codec = builder.build();
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                // The JSON is serialized into memory first, then written in one call.
                StringWriter stringWriter = new StringWriter();
                codec.write(root, stringWriter);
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
     * Removes only the first record whose id matches, and rewrites the file only in that case.
     * Returns false when the file is missing, nothing matches, or anything throws.
     */
    public static boolean removeRecord(Object id, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("数据文件不存在");
            return false;
        }
        try {
            JsonObject2 root;
            JsonArray2 recordList;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                root = JsonCodec.parse(bufferedReader).asObject();
                recordList = root.getArray("recordList");
            }
            for (int i = 0; i < recordList.elements.size(); i++) {
                JsonObject2 record = recordList.get(i).asObject();
                JsonElement2 idElement = record.get("id");
                // Numbers are compared with equals against what asNumber returns, not by numeric
                // value as in addRecord, so the caller's id type matters. A null id never matches.
                Object recordId = idElement instanceof JsonPrimitive
                        ? record.get("id").asPrimitive().value instanceof Number ? record.get("id").asNumber() : record.get("id").asString()
                        : null;
                if (id != null && id.equals(recordId)) {
                    recordList.elements.remove(i);
                    try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                        StringWriter stringWriter = new StringWriter();
                        jsonWriter.write(root, stringWriter);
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
     * Returns the first object element whose No equals targetNo, or null. recordList is searched
     * before playList when both exist.
     */
    public static JsonObject2 findRecordByNo(String jsonFilePath, int targetNo) {
        File file = new File(jsonFilePath);
        if (!file.exists()) {
            System.err.println("数据文件不存在: " + jsonFilePath);
            return null;
        }
        try {
            try (Reader fileReader = new FileReader(file)) {
                JsonElement2 parsed = JsonCodec.parse(fileReader);
                if (!(parsed instanceof JsonObject2)) {
                    System.err.println("JSON 文件根元素不是一个对象。");
                    return null;
                }
                JsonObject2 root = parsed.asObject();
                // This order is the opposite of countEntries, which prefers playList.
                JsonArray2 records = root.members.containsKey("recordList") ? root.getArray("recordList") : root.members.containsKey("playList") ? root.getArray("playList") : null;
                if (records == null) {
                    System.err.println("在 JSON 文件中未找到 'recordList' 或 'playList'。");
                    return null;
                }
                Iterator it = records.elements.iterator();
                while (it.hasNext()) {
                    JsonElement2 element = (JsonElement2) it.next();
                    if (element instanceof JsonObject2) {
                        JsonObject2 record = element.asObject();
                        if (record.members.containsKey("No") && record.get("No").asInt() == targetNo) {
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
     * Returns 0 for a missing file, a non-object root, no list, or any error, the same as for an
     * empty list.
     */
    public static int countEntries(String jsonFilePath) {
        File file = new File(jsonFilePath);
        if (!file.exists()) {
            System.err.println("数据文件不存在: " + jsonFilePath);
            return 0;
        }
        try {
            try (Reader fileReader = new FileReader(file)) {
                JsonElement2 parsed = JsonCodec.parse(fileReader);
                if (!(parsed instanceof JsonObject2)) {
                    System.err.println("JSON 文件根元素不是一个对象。");
                    return 0;
                }
                JsonObject2 root = parsed.asObject();
                JsonArray2 entries = root.members.containsKey("playList") ? root.getArray("playList") : root.members.containsKey("recordList") ? root.getArray("recordList") : null;
                if (entries == null) {
                    return 0;
                }
                return entries.elements.size();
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
     * Replaces the array, so numbering in addPlayListEntry restarts at 0.
     */
    public static void resetPlayList() {
        JsonArray2 playList = new JsonArray2();
        playData.add("playList", playList);
    }

    /**
     * Writes the in-memory playData, first creating the file and its parent directories when they
     * are missing. If creation fails, nothing is written.
     */
    public static void saveData(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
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
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
            StringWriter stringWriter = new StringWriter();
            jsonWriter.write(playData, stringWriter);
            bufferedWriter.write(stringWriter.toString());
            bufferedWriter.flush();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Updates records with the same id in place instead of adding a duplicate. Otherwise it
     * appends a record with the next No and number 1.
     */
    public static boolean addRecord(String filePath, Object songId, String songName, String artistName, String songPath) {
        JsonObject2 record = new JsonObject2();
        try {
            File file = new File(filePath);
            JsonObject2 root = file.exists() ? JsonCodec.parse(new java.io.StringReader(FilesKt.readText(file, java.nio.charset.StandardCharsets.UTF_8))).asObject() : new JsonObject2();
            JsonArray2 recordList;
            int nextNo;
            if (root.members.containsKey("recordList")) {
                recordList = root.getArray("recordList");
                boolean updated = false;
                nextNo = 0;
                for (int i = 0; i < recordList.elements.size(); i++) {
                    JsonObject2 existing = recordList.get(i).asObject();
                    LinkedTreeMap members = existing.members;
                    // Numbering works as in addPlayListEntry and is computed over the whole list,
                    // even when a match is found.
                    nextNo = Math.max(nextNo + 1, existing.get("No").asInt() + 1);
                    JsonElement2 idElement = existing.get("id");
                    if (idElement != null) {
                        if (songId instanceof Number && idElement instanceof JsonPrimitive
                                && idElement.asString().equals(String.valueOf(((Number) songId).longValue()))) {
                            // Counts plays: a record without number counts as 1, so its first
                            // repeat stores 2.
                            existing.addNumber("number", (members.containsKey("number") ? existing.get("number").asInt() : 1) + 1);
                            existing.addString("name", songName);
                            existing.addString("artist", artistName);
                            existing.addString("route", songPath);
                        } else {
                            if (!(songId instanceof String) || !(idElement instanceof JsonPrimitive) || !idElement.asString().equals(songId.toString())) {
                                // Non-matching records skip updated = true. The loop keeps going,
                                // so every matching record is updated.
                                continue;
                            }
                            existing.addNumber("number", (members.containsKey("number") ? existing.get("number").asInt() : 1) + 1);
                            existing.addString("name", songName);
                            existing.addString("artist", artistName);
                            existing.addString("route", songPath);
                        }
                        updated = true;
                    }
                }
                // On a match, the file is rewritten and no new record is added.
                if (updated) {
                    try (Writer writer = new FileWriter(file)) {
                        JsonCodecBuilder builder = new JsonCodecBuilder();
                        JsonFormat format = JsonFormat.PRESET;
                        Objects.requireNonNull(format);
                        builder.format = format;
                        builder.build().write(root, writer);
                    }
                    return true;
                }
            } else {
                recordList = new JsonArray2();
                root.add("recordList", recordList);
                nextNo = 0;
            }
            record.addNumber("No", nextNo);
            if (songId instanceof Number) {
                record.addNumber("id", ((Number) songId).longValue());
            } else if (songId instanceof String) {
                record.addString("id", songId.toString());
            } else {
                record.add("id", jsonWriter.toTree(songId));
            }
            record.addString("name", songName);
            record.addString("artist", artistName);
            record.addString("route", songPath);
            record.addNumber("number", 1);
            recordList.add(record);
            boolean found = false;
            for (int i = 0; i < recordList.elements.size(); i++) {
                if (recordList.get(i).asObject().equals(record)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            try (Writer writer = new FileWriter(file)) {
                JsonCodecBuilder builder = new JsonCodecBuilder();
                JsonFormat format = JsonFormat.PRESET;
                Objects.requireNonNull(format);
                builder.format = format;
                builder.build().write(root, writer);
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
