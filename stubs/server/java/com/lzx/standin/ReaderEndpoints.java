/*
 * Registers request handlers on a ReaderApiServer: each path maps to a lambda that takes the
 * request's string parameters and answers with an object, a string or a thrown ApiError, reading
 * or changing the ReaderStore it shares with every other handler. A "_base" parameter is put in
 * front of this server's own paths in links, and it is dropped before feedback or guide parameters
 * are kept. Shared helpers such as novelInfo and chapterInfo copy the stored JSON and strip
 * chapter lists and texts before answering. The wxpay and alipay paths answer only with error
 * 6001, and the ad path only with 9001.
 */
package com.lzx.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the reader API stand-in. Billing never completes (the balance stays 0), ads
 * answer that there is no ad, and sign-in accepts the SMS code the server issued.
 */
final class ReaderEndpoints {
    static final String NO_AD = "9001";

    private ReaderEndpoints() {
    }

    static void register(ReaderApiServer api, final ReaderStore store) {
        // users and sign-in
        ReaderApiServer.Endpoint partyReg = p -> {
            Integer gender = p.get("gender") == null || p.get("gender").isEmpty() ? null : Integer.valueOf(p.get("gender"));
            return store.register(p.get("clientSignature"), p.get("nickName"), p.get("avatar"), gender);
        };
        api.on("/x1/api/user/sdkPartyReg", partyReg);
        api.on("/x1/api/user/sdkPartyRegTest", partyReg);
        api.on("/x1/api/user/queryUserInfo", p -> store.user(p.get("uid")));
        api.on("/x1/api/idcode/sendCode", p -> {
            store.issueCode(p.get("tel"));
            return "sent";
        });
        api.on("/x1/api/user/checkUserPhone", p -> store.userByPhone(p.get("phone")) == null ? "0" : "1");
        // sign-in by phone and code, binding a WeChat or QQ identity when one is given; without a
        // phone an identity signs in only once it is bound (4000407 asks to bind one)
        api.on("/x1/api/user/thirdPartyReg", p -> {
            String identity = p.get("identifier") == null || p.get("identifier").isEmpty() ? null : "open" + p.get("identityType") + ":" + p.get("identifier");
            if (p.get("tel") == null || p.get("tel").isEmpty()) {
                ReaderStore.User user = identity == null ? null : store.userBySignature(identity);
                if (user == null) {
                    throw new ReaderApiServer.ApiError(4000407, "4000407", "bind a phone first");
                }
                return user;
            }
            if (!store.acceptCode(p.get("tel"), p.get("code"))) {
                throw new ReaderApiServer.ApiError(4002, "4002", "wrong code");
            }
            Integer sex = p.get("sex") == null || !p.get("sex").matches("\\d+") ? null : Integer.valueOf(p.get("sex"));
            ReaderStore.User user = store.register(identity != null ? identity : "phone:" + p.get("tel"), p.get("nickname"), p.get("avatar"), sex);
            user.mobilePhone = p.get("tel");
            return user;
        });
        // phone sign-in with the code sent to that number: its user, or a new one for a new number
        api.on("/x1/api/user/mobileLogin", p -> {
            if (!store.acceptCode(p.get("tel"), p.get("code"))) {
                throw new ReaderApiServer.ApiError(4002, "4002", "wrong code");
            }
            ReaderStore.User user = store.userByPhone(p.get("tel"));
            if (user == null) {
                user = store.register("phone:" + p.get("tel"), null, null, null);
                user.mobilePhone = p.get("tel");
            }
            return user;
        });
        api.on("/x1/api/user/feedback/add", p -> {
            store.user(p.get("uid"));
            Map<String, String> entry = new HashMap<>(p);
            entry.remove("_base");
            synchronized (store) {
                store.feedback.add(entry);
            }
            return null;
        });
        api.on("/x1/api/user/updateUserInfo", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            synchronized (store) {
                if (p.containsKey("userName")) {
                    user.username = p.get("userName");
                }
                if (p.containsKey("sex")) {
                    user.sex = Integer.valueOf(p.get("sex"));
                }
                if (p.containsKey("slogen")) {
                    user.slogen = p.get("slogen");
                }
                if (p.containsKey("birthday")) {
                    try {
                        user.birthday = new java.text.SimpleDateFormat("yyyy/MM/dd").parse(p.get("birthday")).getTime();
                    } catch (java.text.ParseException e) {
                        throw new ReaderApiServer.ApiError(4003, "4003", "birthday is not yyyy/MM/dd");
                    }
                }
                if (p.containsKey("regionId")) {
                    user.region = region(store, p.get("regionId"));
                }
                if (p.containsKey("avatar")) {
                    user.avatarImage = java.util.Base64.getDecoder().decode(p.get("avatar"));
                    user.avatar = p.get("_base") + "/avatar/" + user.userId + ".jpg";
                }
            }
            return user;
        });
        api.on("/v2/api/menu/user-menu", p -> absolute(store.userMenu, p.get("_base")));
        api.on("/v2/api/pay/exchange", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            long amount = Long.parseLong(p.get("amount"));
            synchronized (store) {
                if (amount <= 0 || user.hostCoins < amount) {
                    throw new ReaderApiServer.ApiError(7006, "7006", "书币不足");
                }
                user.hostCoins -= amount;
                user.userMoney += amount;
            }
            Map<String, Object> exchange = new HashMap<>();
            exchange.put("recordSN", "E" + System.nanoTime());
            exchange.put("amount", amount);
            exchange.put("payStatus", 1);
            exchange.put("fetchStatus", 1);
            exchange.put("payType", 3);
            exchange.put("payTime", System.currentTimeMillis());
            store.list(store.recharges, user.userId).add(exchange);
            return "ok";
        });
        api.on("/x1/api/region/queryRegion", p -> store.regions);
        api.on("/x1/api/app/upgrade/check", p -> {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("type", 0);
            version.put("ver", p.get("version"));
            version.put("msg", "已是最新版本");
            for (JsonElement item : store.versions) {
                JsonObject latest = item.getAsJsonObject();
                if (newer(latest.get("ver").getAsString(), p.get("version"))) {
                    version.put("type", latest.get("type").getAsInt());
                    version.put("ver", latest.get("ver").getAsString());
                    version.put("msg", latest.get("msg").getAsString());
                    version.put("url", p.get("_base") + latest.get("path").getAsString());
                }
            }
            return version;
        });
        // push tags: the user's first-run choices (gender, liked classes) and one that every user has
        api.on("/v2/api/push/getTag", p -> {
            List<String> tags = new ArrayList<>();
            synchronized (store) {
                for (Map<String, String> guide : store.guides) {
                    if (guide.get("uid") != null && guide.get("uid").equals(p.get("id"))) {
                        tags.clear();
                        tags.add("1".equals(guide.get("sex")) ? "male" : "female");
                        for (String classId : guide.getOrDefault("classIds", "").split(",")) {
                            if (!classId.isEmpty()) {
                                tags.add("class" + classId);
                            }
                        }
                    }
                }
            }
            tags.add("reader");
            return tags;
        });

        // columns, classes, novels
        api.on("/v2/api/homepage1/columns", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement column : store.columns) {
                JsonObject item = new JsonObject();
                item.add("id", column.getAsJsonObject().get("id"));
                item.add("name", column.getAsJsonObject().get("name"));
                list.add(item);
            }
            return list;
        });
        api.on("/v2/api/homepage1", p -> {
            JsonObject column = column(store, p.get("columnId"));
            JsonObject data = new JsonObject();
            data.add("menus", absolute(column.getAsJsonArray("menus"), p.get("_base")));
            data.add("banners", column.getAsJsonArray("banners"));
            JsonArray blocks = new JsonArray();
            for (JsonElement item : column.getAsJsonArray("blocks")) {
                JsonObject block = item.getAsJsonObject().deepCopy();
                JsonArray novels = new JsonArray();
                if (block.has("ranks")) {
                    for (Map.Entry<String, JsonElement> rank : block.remove("ranks").getAsJsonObject().entrySet()) {
                        for (JsonElement id : rank.getValue().getAsJsonArray()) {
                            JsonObject novel = novelInfo(store, store.novel(id.getAsString()), null);
                            novel.addProperty("type", Integer.parseInt(rank.getKey()));
                            novels.add(novel);
                        }
                    }
                }
                if (block.has("novelIds")) {
                    for (JsonElement id : block.remove("novelIds").getAsJsonArray()) {
                        novels.add(novelInfo(store, store.novel(id.getAsString()), null));
                    }
                }
                block.add("topicItemList", novels);
                if (block.has("items")) {
                    block.add("multiFunctionItemList", absolute(block.remove("items").getAsJsonArray(), p.get("_base")));
                }
                blocks.add(block);
            }
            data.add("blocks", blocks);
            return data;
        });
        api.on("/v2/novel/info/block-novels", p -> {
            for (JsonElement column : store.columns) {
                for (JsonElement item : column.getAsJsonObject().getAsJsonArray("blocks")) {
                    JsonObject block = item.getAsJsonObject();
                    if (!block.get("id").getAsString().equals(p.get("blockId"))) {
                        continue;
                    }
                    JsonArray ids = block.has("ranks") && block.getAsJsonObject("ranks").has(p.get("type"))
                            ? block.getAsJsonObject("ranks").getAsJsonArray(p.get("type"))
                            : block.has("novelIds") ? block.getAsJsonArray("novelIds") : new JsonArray();
                    List<JsonObject> novels = new ArrayList<>();
                    for (JsonElement id : ids) {
                        novels.add(novelInfo(store, store.novel(id.getAsString()), null));
                    }
                    return novels;
                }
            }
            throw new ReaderApiServer.ApiError(4004, "4004", "no such block");
        });
        api.on("/v2/bi/classify/new/query-initialization", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement group : store.classes) {
                JsonObject item = group.getAsJsonObject().deepCopy();
                item.remove("children");
                list.add(item);
            }
            return list;
        });
        api.on("/v2/bi/classify/new/query-selectLowerLevelNovelClassifyList", p -> {
            for (JsonElement group : store.classes) {
                if (group.getAsJsonObject().get("id").getAsString().equals(p.get("parentId"))) {
                    return group.getAsJsonObject().getAsJsonArray("children");
                }
            }
            throw new ReaderApiServer.ApiError(4004, "4004", "no such class");
        });
        api.on("/v2/novel/info/query-selectNovelInfoByClassId", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject novel : store.novels) {
                if (novel.get("thirdNovelClassifyId").getAsString().equals(p.get("classId"))) {
                    list.add(novelInfo(store, novel, null));
                }
            }
            return list;
        });
        api.on("/v2/novel/recommend/getClassList", p -> classList(store));
        api.on("/v2/novel/recommend/guide", p -> {
            Map<String, String> guide = new HashMap<>(p);
            guide.remove("_base");
            synchronized (store) {
                store.guides.add(guide);
            }
            return "ok";
        });
        api.on("/v2/api/novel/actionConfig", p -> {
            for (JsonElement item : store.novelActions) {
                if (item.getAsJsonObject().get("position").getAsString().equals(p.get("position"))) {
                    return item.getAsJsonObject().get("action").getAsString();
                }
            }
            return "detail";
        });
        api.on("/x1/api/homepage/queryhotWord", p -> titles(store.hotWords));
        api.on("/v2/novel/info/query-queryNovelById", p -> novelInfo(store, store.novel(p.get("id")), p.get("uid")));
        api.on("/v2/novel/info/query-queryNovelChapterDirectory", p -> {
            Map<String, Object> directory = new HashMap<>();
            List<JsonObject> chapters = new ArrayList<>();
            JsonObject novel = store.novel(p.get("id"));
            Set<Long> bought = p.get("uid") == null || p.get("uid").isEmpty() ? new java.util.HashSet<Long>()
                    : store.set(store.bought, store.user(p.get("uid")).userId);
            int no = 1;
            for (JsonElement chapter : novel.getAsJsonArray("chapters")) {
                JsonObject info = chapterInfo(novel, chapter.getAsJsonObject(), no++, null);
                if (bought.contains(info.get("id").getAsLong())) {
                    info.addProperty("isFree", 2);
                }
                chapters.add(info);
            }
            directory.put("novelChapterList", chapters);
            return directory;
        });
        ReaderApiServer.Endpoint chapterContent = p -> {
            JsonObject chapter = store.chapter(p.get("chapterId"));
            JsonObject novel = store.novelOf(chapter);
            if (chapter.get("isFree").getAsInt() == 0) {
                Set<Long> bought = store.set(store.bought, store.user(p.get("uid")).userId);
                if (!bought.contains(chapter.get("id").getAsLong())) {
                    throw new ReaderApiServer.ApiError(ReaderStore.ERR_NO_BALANCE, "7005", "the chapter is not bought");
                }
            }
            return chapterInfo(novel, chapter, chapterNo(novel, chapter), p.get("_base"));
        };
        api.on("/x1/api/novel/queryNovelChapterByChapterId", chapterContent);
        // the reading page's chapter: with no ad welfare here, a paid chapter not bought, or read by no
        // known user, must be paid
        api.on("/v2/api/welfare/getAdvertingWelfareInfo", p -> {
            try {
                return chapterContent.handle(p);
            } catch (ReaderApiServer.ApiError e) {
                boolean unpaid = e.code.equals("7005") || e.errcode == ReaderStore.ERR_NO_USER;
                throw unpaid ? new ReaderApiServer.ApiError(7007, "7007", "the chapter must be paid") : e;
            }
        });

        // search and recommendations
        api.on("/v2/novel/info/query-selectNovelInfoMatch", p -> search(store, p.get("text")));
        api.on("/v2/novel/info/query-selectNovelTitleMatch", p -> {
            List<Map<String, String>> matches = new ArrayList<>();
            for (JsonObject novel : search(store, p.get("text"))) {
                Map<String, String> match = new HashMap<>();
                match.put("title", novel.get("title").getAsString());
                matches.add(match);
            }
            return matches;
        });
        api.on("/v2/novel/recommend/class", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject novel : store.novels) {
                if (!novel.get("id").getAsString().equals(p.get("novelId"))) {
                    list.add(novelInfo(store, novel, null));
                }
            }
            return list;
        });

        // collections
        api.on("/x1/api/collect/addCollect", p -> {
            store.novel(p.get("nid"));
            store.set(store.collections, store.user(p.get("uid")).userId).add(Long.valueOf(p.get("nid")));
            return "ok";
        });
        api.on("/x1/api/collect/deleteCollects", p -> {
            Set<Long> collection = store.set(store.collections, store.user(p.get("uid")).userId);
            for (String id : p.get("ids").split(",")) {
                collection.remove(Long.valueOf(id.trim()));
            }
            return "ok";
        });
        api.on("/v2/novel/info/query-selectCollectList", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (Long id : store.set(store.collections, store.user(p.get("uid")).userId)) {
                list.add(novelInfo(store, store.novel(String.valueOf(id)), p.get("uid")));
            }
            return list;
        });

        // the bookshelf: per user on the server, banner and recommendations from the data
        api.on("/v2/api/user/bookshelf/save", p -> {
            Set<Long> shelf = store.set(store.shelves, store.user(p.get("uid")).userId);
            for (String id : p.get("novelIds").split(",")) {
                store.novel(id.trim());
                shelf.add(Long.valueOf(id.trim()));
            }
            return "ok";
        });
        api.on("/v2/api/user/bookshelf/delete", p -> {
            Set<Long> shelf = store.set(store.shelves, store.user(p.get("uid")).userId);
            for (String id : p.get("novelIds").split(",")) {
                shelf.remove(Long.valueOf(id.trim()));
            }
            return "ok";
        });
        api.on("/v2/api/user/query-bookshelf", p -> {
            List<JsonObject> list = new ArrayList<>();
            for (Long id : store.set(store.shelves, store.user(p.get("uid")).userId)) {
                list.add(novelInfo(store, store.novel(String.valueOf(id)), null));
            }
            return list;
        });
        api.on("/v2/api/bookshelf/banner", p -> shelfPlace(store, "banner"));
        api.on("/v2/api/bookshelf/novel", p -> shelfPlace(store, "recommend"));

        // buying chapters: the balance never grows, so a paid chapter is refused for lack of money
        api.on("/x1/api/order/addOrder", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            // orderType 1 buys every paid chapter of the novel pid, any other the chapter pid
            boolean wholeNovel = "1".equals(p.get("orderType"));
            JsonObject novel = wholeNovel ? store.novel(p.get("pid")) : null;
            List<JsonObject> chapters = new ArrayList<>();
            if (wholeNovel) {
                for (JsonElement item : novel.getAsJsonArray("chapters")) {
                    chapters.add(item.getAsJsonObject());
                }
            } else {
                chapters.add(store.chapter(p.get("pid")));
            }
            JsonObject chapter = chapters.get(0);
            int price = buy(store, user, chapters);
            recordOrder(store, user, p.get("pname"), wholeNovel ? novel.get("title").getAsString() : chapter.get("chapter").getAsString(),
                    price, wholeNovel ? 1 : 2, chapter);
            return user;
        });
        api.on("/v2/batch/buy/insert-NovelBatchBuy", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            JsonObject start = store.chapter(p.get("startChapterId"));
            JsonArray all = store.novelOf(start).getAsJsonArray("chapters");
            List<JsonObject> chapters = new ArrayList<>();
            int from = chapterNo(store.novelOf(start), start) - 1;
            for (int i = from; i < Math.min(all.size(), from + Integer.parseInt(p.get("chapterNum"))); i++) {
                chapters.add(all.get(i).getAsJsonObject());
            }
            int price = buy(store, user, chapters);
            // a batch order (type 4) names its first and last chapter
            recordOrder(store, user, p.get("novelName"), chapters.get(0).get("chapter").getAsString() + "-"
                    + chapters.get(chapters.size() - 1).get("chapter").getAsString(), price, 4, start);
            return String.valueOf(user.userMoney);
        });
        api.on("/x1/api/order/queryUserOrderList", p -> store.list(store.orders, store.user(p.get("uid")).userId));

        // recharge: orders are recorded and never paid
        api.on("/v2/api/pay/rechargeMoney", p -> rechargeItems(store, "amount"));
        api.on("/v2/payment/choice", p -> rechargeItems(store, "method"));
        api.on("/v2/api/pay/saveRecord", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            int coin = -1;
            for (JsonObject amount : rechargeItems(store, "amount")) {
                if (amount.get("money").getAsString().equals(p.get("money"))) {
                    coin = amount.get("coin").getAsInt();
                }
            }
            if (coin < 0) {
                throw new ReaderApiServer.ApiError(4003, "4003", "no such amount");
            }
            Map<String, Object> recharge = new HashMap<>();
            String recordSN = "R" + System.nanoTime();
            recharge.put("recordSN", recordSN);
            recharge.put("amount", coin);
            recharge.put("payStatus", 0);
            recharge.put("fetchStatus", 0);
            recharge.put("payType", p.get("payType") == null || p.get("payType").isEmpty() ? 0 : Integer.parseInt(p.get("payType")));
            recharge.put("payTime", System.currentTimeMillis());
            store.list(store.recharges, user.userId).add(recharge);
            return recordSN;
        });
        // a pay link for an order: a page of this server that cannot take the payment
        api.on("/x1/api/pay/wxpayH5", p -> {
            Map<String, String> link = new HashMap<>();
            link.put("mweb_url", p.get("_base") + "/pay/wx/" + order(store, p.get("recordSN")).get("recordSN") + ".html");
            link.put("referer", "");
            return link;
        });
        api.on("/x1/api/pay/aliWapPay", p -> {
            JsonObject link = new JsonObject();
            link.addProperty("mweb_url", p.get("_base") + "/pay/ali/" + order(store, p.get("recordSN")).get("recordSN") + ".html");
            link.addProperty("referer", "");
            return link.toString();
        });
        ReaderApiServer.Endpoint unpaid = p -> {
            throw new ReaderApiServer.ApiError(6001, "6001", "payment is not available");
        };
        api.on("/x1/api/pay/wxpay", unpaid);
        api.on("/x1/api/pay/alipay", unpaid);
        ReaderApiServer.Endpoint query = p -> {
            if (!Integer.valueOf(1).equals(order(store, p.get("recordSN")).get("payStatus"))) {
                throw new ReaderApiServer.ApiError(6002, "6002", "the order is not paid");
            }
            return "paid";
        };
        api.on("/x1/api/pay/wxPayQuery", query);
        api.on("/x1/api/pay/alipayQuery", query);
        api.on("/x1/api/pay/walletList", p -> store.list(store.recharges, store.user(p.get("uid")).userId));

        // welfare: experience per task, levels reached by experience
        api.on("/v2/api/welfare/init", p -> {
            store.user(p.get("uid"));
            return "ok";
        });
        api.on("/v2/api/welfare/userWelfareInfo", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (store) {
                info.put("todayEmpiricalValue", user.welfareExp);
                info.put("level", user.welfareLevel);
                info.put("novelVivaNum", user.welfareLevel >= 3 ? -1 : user.welfareLevel == 2 ? 15 : user.welfareLevel == 1 ? 5 : 0);
                info.put("isNewUser", 0);
                info.put("dailyShareStatus", user.welfareTasks.containsKey(1) ? 1 : 0);
                info.put("advertisingWelfareNum", user.welfareTasks.getOrDefault(2, 0));
                info.put("videoWelfareNum", user.welfareTasks.getOrDefault(3, 0));
                info.put("maxClickNum", 10);
                info.put("maxWatchVideoNum", 5);
            }
            return info;
        });
        api.on("/v2/api/welfare/addEmpiricalValue", p -> {
            ReaderStore.User user = store.user(p.get("uid"));
            int type = Integer.parseInt(p.get("type"));
            int gained = 0;
            int level = 0;
            synchronized (store) {
                for (JsonElement item : store.welfare) {
                    JsonObject entry = item.getAsJsonObject();
                    if ("task".equals(entry.get("kind").getAsString()) && entry.get("type").getAsInt() == type) {
                        gained = entry.get("exp").getAsInt();
                    }
                }
                user.welfareExp += gained;
                user.welfareTasks.merge(type, 1, Integer::sum);
                for (JsonElement item : store.welfare) {
                    JsonObject entry = item.getAsJsonObject();
                    if ("level".equals(entry.get("kind").getAsString()) && entry.get("exp").getAsInt() <= user.welfareExp) {
                        level = Math.max(level, entry.get("level").getAsInt());
                    }
                }
                if (level <= user.welfareLevel) {
                    throw new ReaderApiServer.ApiError(7700, "7700", String.valueOf(gained));
                }
                user.welfareLevel = level;
            }
            Map<String, String> task = new HashMap<>();
            task.put("code", "770" + level);
            task.put("msg", "解锁第" + level + "档奖励");
            return task;
        });

        // floating screens from the data; ads: none
        api.on("/v2/api/floatingScreen/getConfig", p -> {
            for (JsonElement item : store.floatingScreens) {
                JsonObject config = item.getAsJsonObject();
                if (config.get("pagePosition").getAsString().equals(p.get("pagePosition"))) {
                    JsonObject screen = config.deepCopy();
                    screen.add("eventAreas", absolute(config.getAsJsonArray("eventAreas"), p.get("_base")));
                    return screen;
                }
            }
            throw new ReaderApiServer.ApiError(9001, NO_AD, "no floating screen");
        });
        ReaderApiServer.Endpoint noAd = p -> {
            throw new ReaderApiServer.ApiError(9001, NO_AD, "no ad");
        };
        api.on("/v2/api/advert/ad-Info", noAd);
    }

    /**
     * A region with its parent under "region", as the app reads a user's region.
     */
    private static JsonObject region(ReaderStore store, String id) {
        for (JsonElement item : store.regions) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject region = item.getAsJsonObject().deepCopy();
                String parent = region.get("parentId").getAsString();
                if (!"0".equals(parent)) {
                    region.add("region", region(store, parent));
                }
                return region;
            }
        }
        throw new ReaderApiServer.ApiError(4004, "4004", "no such region");
    }

    private static List<JsonObject> rechargeItems(ReaderStore store, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : store.recharge) {
            if (item.getAsJsonObject().get("kind").getAsString().equals(kind)) {
                list.add(item.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The recharge order of the serial, whoever's it is.
     */
    private static Map<String, Object> order(ReaderStore store, String recordSN) {
        synchronized (store) {
            for (List<Map<String, Object>> orders : store.recharges.values()) {
                for (Map<String, Object> order : orders) {
                    if (order.get("recordSN").equals(recordSN)) {
                        return order;
                    }
                }
            }
        }
        throw new ReaderApiServer.ApiError(4004, "4004", "no such order");
    }

    private static List<JsonObject> shelfPlace(ReaderStore store, String place) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : store.bookshelf) {
            if (item.getAsJsonObject().get("place").getAsString().equals(place)) {
                for (JsonElement id : item.getAsJsonObject().getAsJsonArray("novelIds")) {
                    list.add(novelInfo(store, store.novel(id.getAsString()), null));
                }
            }
        }
        return list;
    }

    /**
     * Whether the dotted version offered is later than installed ("1.10" is later than "1.9").
     */
    static boolean newer(String offered, String installed) {
        String[] offeredParts = offered.split("\\.");
        String[] installedParts = installed == null ? new String[0] : installed.split("\\.");
        for (int i = 0; i < Math.max(offeredParts.length, installedParts.length); i++) {
            int offeredPart = i < offeredParts.length ? Integer.parseInt(offeredParts[i]) : 0;
            int installedPart = i < installedParts.length && installedParts[i].matches("\\d+") ? Integer.parseInt(installedParts[i]) : 0;
            if (offeredPart != installedPart) {
                return offeredPart > installedPart;
            }
        }
        return false;
    }

    private static JsonObject column(ReaderStore store, String id) {
        for (JsonElement column : store.columns) {
            if (column.getAsJsonObject().get("id").getAsString().equals(id)) {
                return column.getAsJsonObject();
            }
        }
        throw new ReaderApiServer.ApiError(4004, "4004", "no such column");
    }

    /**
     * Action entries whose value is a path on this server get its address in front.
     */
    private static JsonArray absolute(JsonArray entries, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement entry : entries) {
            JsonObject item = entry.getAsJsonObject().deepCopy();
            if (item.has("actionValue") && item.get("actionValue").getAsString().startsWith("/")) {
                item.addProperty("actionValue", base + item.get("actionValue").getAsString());
            }
            list.add(item);
        }
        return list;
    }

    private static List<JsonObject> classList(ReaderStore store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement group : store.classes) {
            for (JsonElement child : group.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject item = child.getAsJsonObject().deepCopy();
                item.addProperty("select", 0);
                list.add(item);
            }
        }
        return list;
    }

    private static List<Map<String, String>> titles(JsonArray words) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement word : words) {
            Map<String, String> item = new HashMap<>();
            item.put("title", word.getAsString());
            list.add(item);
        }
        return list;
    }

    /**
     * Novels whose title or author contains the text.
     */
    static List<JsonObject> search(ReaderStore store, String text) {
        List<JsonObject> found = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return found;
        }
        for (JsonObject novel : store.novels) {
            if (novel.get("title").getAsString().contains(text.trim()) || novel.get("author").getAsString().contains(text.trim())) {
                found.add(novelInfo(store, novel, null));
            }
        }
        return found;
    }

    /**
     * A novel as the app reads it: without chapter texts, with its chapter facts and, for a user,
     * whether it is collected.
     */
    static JsonObject novelInfo(ReaderStore store, JsonObject novel, String uid) {
        JsonObject info = novel.deepCopy();
        JsonArray chapters = info.getAsJsonArray("chapters");
        info.remove("chapters");
        info.addProperty("dataType", 1);
        info.addProperty("chapterCount", chapters.size());
        JsonObject first = chapters.get(0).getAsJsonObject();
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        info.addProperty("theFirstChapterId", first.get("id").getAsString());
        info.addProperty("theFirstChapterName", first.get("chapter").getAsString());
        info.addProperty("theLatestChapterName", last.get("chapter").getAsString());
        if (uid != null) {
            try {
                boolean collected = store.set(store.collections, store.user(uid).userId).contains(novel.get("id").getAsLong());
                info.addProperty("collectStatus", collected ? 1 : 0);
            } catch (ReaderApiServer.ApiError e) {
                info.addProperty("collectStatus", 0);
            }
        }
        return info;
    }

    /**
     * Buys the paid chapters among these that the user has not bought, all or none; returns the price.
     */
    private static int buy(ReaderStore store, ReaderStore.User user, List<JsonObject> chapters) {
        Set<Long> bought = store.set(store.bought, user.userId);
        int price = 0;
        for (JsonObject chapter : chapters) {
            if (chapter.get("isFree").getAsInt() == 0 && !bought.contains(chapter.get("id").getAsLong())) {
                price += chapter.get("price").getAsInt();
            }
        }
        if (user.userMoney < price) {
            throw new ReaderApiServer.ApiError(ReaderStore.ERR_NO_BALANCE, "7005", "insufficient balance");
        }
        user.userMoney -= price;
        for (JsonObject chapter : chapters) {
            bought.add(chapter.get("id").getAsLong());
        }
        return price;
    }

    private static void recordOrder(ReaderStore store, ReaderStore.User user, String pname, String chapter, int price, int orderType, JsonObject first) {
        Map<String, Object> order = new HashMap<>();
        order.put("pname", pname);
        order.put("chapter", chapter);
        order.put("amount", price);
        order.put("orderType", orderType);
        order.put("modifiedTime", System.currentTimeMillis());
        order.put("coverUrl", store.novelOf(first).get("coverUrl").getAsString());
        store.list(store.orders, user.userId).add(order);
    }

    private static int chapterNo(JsonObject novel, JsonObject chapter) {
        int no = 1;
        for (JsonElement item : novel.getAsJsonArray("chapters")) {
            if (item.getAsJsonObject().get("id").equals(chapter.get("id"))) {
                return no;
            }
            no++;
        }
        return 0;
    }

    /**
     * A chapter without its text; with a base address, content is where its text is served.
     */
    private static JsonObject chapterInfo(JsonObject novel, JsonObject chapter, int no, String base) {
        JsonObject info = chapter.deepCopy();
        info.remove("text");
        info.addProperty("novelId", novel.get("id").getAsLong());
        info.addProperty("chapterNo", no);
        if (base != null) {
            info.addProperty("content", base + "/chapter/" + novel.get("id").getAsString() + "/" + chapter.get("id").getAsString() + ".txt");
        }
        return info;
    }
}
