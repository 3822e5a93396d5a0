package com.lzx.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in server's data: novels, classes, columns, regions and hot words from the data files,
 * and, in memory while the server runs, users, shelves, collections, bought chapters, orders,
 * recharges, feedback and the SMS codes issued.
 */
public class ReaderStore {
    public static final int ERR_NO_USER = 4000404;
    public static final int ERR_NO_BALANCE = 5000404;

    public static class User {
        long userId;
        String clientSignature;
        String username;
        String avatar;
        Integer sex;
        String mobilePhone;
        String slogen;
        Long birthday;
        int userMoney;
        JsonObject region;
        transient byte[] avatarImage;
        transient int hostCoins;
        transient int welfareExp;
        transient int welfareLevel;
        transient Map<Integer, Integer> welfareTasks = new HashMap<>();
    }

    final List<JsonObject> novels = new ArrayList<>();
    final JsonArray classes;
    final JsonArray columns;
    final JsonArray regions;
    final JsonArray hotWords;
    final JsonArray novelActions;
    final JsonArray bookshelf;
    final JsonArray userMenu;
    final JsonArray recharge;
    final JsonArray welfare;
    final JsonArray floatingScreens;
    final JsonArray versions;
    private final Map<String, User> usersBySignature = new HashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    final Map<Long, Set<Long>> collections = new HashMap<>();
    final Map<Long, Set<Long>> shelves = new HashMap<>();
    final Map<Long, Set<Long>> bought = new HashMap<>();
    final Map<Long, List<Map<String, Object>>> orders = new HashMap<>();
    final Map<Long, List<Map<String, Object>>> recharges = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> guides = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextUserId = 10001;

    ReaderStore(File dataDir) throws IOException {
        for (JsonElement novel : read(dataDir, "novels.json")) {
            novels.add(novel.getAsJsonObject());
        }
        classes = read(dataDir, "classes.json");
        columns = read(dataDir, "columns.json");
        regions = read(dataDir, "regions.json");
        hotWords = read(dataDir, "hotwords.json");
        novelActions = read(dataDir, "novelactions.json");
        bookshelf = read(dataDir, "bookshelf.json");
        userMenu = read(dataDir, "usermenu.json");
        recharge = read(dataDir, "recharge.json");
        welfare = read(dataDir, "welfare.json");
        floatingScreens = read(dataDir, "floatingscreens.json");
        versions = read(dataDir, "version.json");
    }

    private static JsonArray read(File dir, String name) throws IOException {
        return JsonParser.parseString(ReaderApiServer.readFile(new File(dir, name))).getAsJsonArray();
    }

    /**
     * The user registered under the signature, made on first registration.
     */
    public synchronized User register(String signature, String nickName, String avatar, Integer gender) {
        if (signature == null || signature.isEmpty()) {
            throw new ReaderApiServer.ApiError(4001, "4001", "missing clientSignature");
        }
        User user = usersBySignature.get(signature);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.clientSignature = signature;
            for (JsonElement item : recharge) {
                // the host app's coins a user holds for exchange
                if (item.getAsJsonObject().get("kind").getAsString().equals("hostCoins")) {
                    user.hostCoins = item.getAsJsonObject().get("coin").getAsInt();
                }
            }
            usersBySignature.put(signature, user);
            usersById.put(user.userId, user);
        }
        if (nickName != null && !nickName.isEmpty()) {
            user.username = nickName;
        }
        if (avatar != null && !avatar.isEmpty()) {
            user.avatar = avatar;
        }
        if (gender != null && gender >= 0) {
            user.sex = gender;
        }
        return user;
    }

    public synchronized User user(String uid) {
        User user = null;
        try {
            user = usersById.get(Long.parseLong(uid));
        } catch (NumberFormatException | NullPointerException e) {
            // reported below
        }
        if (user == null) {
            throw new ReaderApiServer.ApiError(ERR_NO_USER, String.valueOf(ERR_NO_USER), "no such user");
        }
        return user;
    }

    public synchronized User userBySignature(String signature) {
        return usersBySignature.get(signature);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : usersById.values()) {
            if (phone != null && phone.equals(user.mobilePhone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Issues a six-digit code for the phone; a real server would send it by SMS, this one prints it.
     */
    public synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /**
     * The code last sent to the phone, as its owner reads it in the SMS.
     */
    public synchronized String issuedCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean acceptCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public JsonObject novel(String id) {
        for (JsonObject novel : novels) {
            if (novel.get("id").getAsString().equals(id)) {
                return novel;
            }
        }
        throw new ReaderApiServer.ApiError(5013, "5013", "the novel is off the shelf");
    }

    public JsonObject chapter(String chapterId) {
        for (JsonObject novel : novels) {
            for (JsonElement chapter : novel.getAsJsonArray("chapters")) {
                if (chapter.getAsJsonObject().get("id").getAsString().equals(chapterId)) {
                    return chapter.getAsJsonObject();
                }
            }
        }
        throw new ReaderApiServer.ApiError(7700, "7700", "no such chapter");
    }

    public JsonObject novelOf(JsonObject chapter) {
        for (JsonObject novel : novels) {
            if (novel.getAsJsonArray("chapters").contains(chapter)) {
                return novel;
            }
        }
        throw new ReaderApiServer.ApiError(5013, "5013", "the novel is off the shelf");
    }

    /**
     * The text of "novelId/chapterId.txt".
     */
    public String chapterText(String path) {
        String chapterId = path.substring(path.indexOf('/') + 1).replace(".txt", "");
        return chapter(chapterId).get("text").getAsString();
    }

    public synchronized Set<Long> set(Map<Long, Set<Long>> sets, long userId) {
        Set<Long> set = sets.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            sets.put(userId, set);
        }
        return set;
    }

    public synchronized List<Map<String, Object>> list(Map<Long, List<Map<String, Object>>> lists, long userId) {
        List<Map<String, Object>> list = lists.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(userId, list);
        }
        return list;
    }

}
