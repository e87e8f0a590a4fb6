// Stand-in for the campus backend: greeting new students (registration info, appointments, dorm beds, route, statistics).
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;

class GreetNew {
    /** Fields of the registration info that only the school sets. */
    static final List<String> FIXED = Arrays.asList("stdId", "stdCd", "majorId", "isFee", "isReg", "isFillInfo", "academyName", "staffName", "grade", "dormAddress");

    static void register(CampusServer s) {
        s.on("regStdService/isAllowUpdRegInfo", c -> allow(s, c, "allowUpdRegInfo", "信息填报已关闭，暂不能修改"));
        s.on("regStdService/isAllowDormBed", c -> allow(s, c, "allowDormBed", "选铺尚未开放"));
        s.on("regStdService/isAllowShowLine", c -> allow(s, c, "allowShowLine", "报到路线暂未开放"));
        s.on("regStdService/getRecvAddrList", c -> obj("recvAddrList", s.where("recvAddresses", "schoolId", c.l("schoolId"))));
        s.on("regStdService/getStdReserveInfo", c -> {
            JsonObject std = student(s, c.l("stdId")), set = settings(s, c), r = new JsonObject();
            for (String k : new String[]{"stdId", "isRecv", "arrAddressId", "arrTime", "excpRegTime"}) r.add(k, std.get(k));
            if (!std.has("isRecv")) r.addProperty("isRecv", 1);
            r.addProperty("recvBeginTime", day(set, "recvBeginDays", 0));
            r.addProperty("recvEndTime", day(set, "recvEndDays", 1));
            r.addProperty("regBeginTime", day(set, "regBeginDays", 0));
            r.addProperty("regEndTime", day(set, "regEndDays", 1));
            return obj("stdReserveInfo", r);
        });
        s.on("regStdService/updateStdReserveInfo", c -> {
            allow(s, c, "allowUpdRegInfo", "信息填报已关闭，暂不能修改");
            JsonObject r = c.para.getAsJsonObject("stdReserveInfo"), std = student(s, r.get("stdId").getAsLong());
            if (r.get("isRecv").getAsInt() == 1 && s.find("recvAddresses", "addressId", r.get("arrAddressId").getAsLong()) == null) throw new ApiError(500, "接站地点不存在");
            for (String k : new String[]{"isRecv", "arrAddressId", "arrTime", "excpRegTime"}) std.add(k, r.has(k) ? r.get(k) : JsonNull.INSTANCE);
            return null;
        });
        s.on("regStdService/getStdRegWholeInfo", c -> {
            if (c.user.get("userType").getAsInt() == 1 && c.l("stdId") != c.user.get("joinId").getAsLong()) throw new ApiError(500, "只能查看自己的入学信息");
            JsonObject std = student(s, c.l("stdId")), info = std.deepCopy();
            JsonObject major = s.find("majors", "majorId", std.get("majorId").getAsLong());
            info.add("academyName", s.find("academies", "academyId", major.get("academyId").getAsLong()).get("academyName"));
            info.addProperty("isFeeName", flag(std, "isFee") == 1 ? "已缴费" : "未缴费");
            info.addProperty("isRegName", flag(std, "isReg") == 1 ? "已报到" : "未报到");
            JsonObject[] bed = bedOf(s, std.get("stdId").getAsLong());
            if (bed != null) info.addProperty("dormAddress", building(s, bed[0]).get("addressName").getAsString() + bed[0].get("room").getAsString());
            return obj("stdRegWholeInfo", info);
        });
        s.on("regStdService/updateStdRegInfo", c -> {
            allow(s, c, "allowUpdRegInfo", "信息填报已关闭，暂不能修改");
            JsonObject info = c.para.getAsJsonObject("stdRegInfo"), std = student(s, info.get("stdId").getAsLong());
            if (std.get("stdId").getAsLong() != c.user.get("joinId").getAsLong()) throw new ApiError(500, "只能修改自己的入学信息");
            for (Map.Entry<String, JsonElement> e : info.entrySet()) if (!FIXED.contains(e.getKey())) std.add(e.getKey(), e.getValue());
            std.add("nationName", ImUsers.enumValue(s, "NATION_ID", flag(std, "nationId")));
            std.add("politicalStatusName", ImUsers.enumValue(s, "POLITICAL_STATUS", flag(std, "politicalStatusId")));
            std.addProperty("domicileDistName", region(s, str(std, "domicileDistId")));
            std.addProperty("isFillInfo", 1);
            return null;
        });
        s.on("image/stdUploadPhotoService", c -> {
            if (!c.files.containsKey("stdPhoto")) throw new ApiError(500, "没有收到照片");
            String path = "/files/stdphoto/" + c.user.get("joinId").getAsString() + "-" + Account.uploads.size() + ".png";
            Account.uploads.put(path, c.files.get("stdPhoto"));
            return obj("path", new JsonPrimitive("http://" + c.host + path));
        });
        s.on("regStdService/getRegStdSchoolSum", c -> obj("regStdSchoolSum", sum(s, c.l("schoolId"), 0, 0)));
        s.on("regStdService/getRegStdAcademySum", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : s.where("academies", "schoolId", c.l("schoolId"))) {
                JsonObject row = sum(s, 0, a.getAsJsonObject().get("academyId").getAsLong(), 0);
                row.add("academyId", a.getAsJsonObject().get("academyId"));
                row.add("academyName", a.getAsJsonObject().get("academyName"));
                list.add(row);
            }
            return obj("regStdAcademySum", list);
        });
        s.on("regStdService/getRegStdMajorSum", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : s.where("majors", "academyId", c.l("academyId"))) {
                JsonObject row = sum(s, 0, 0, m.getAsJsonObject().get("majorId").getAsLong());
                row.add("majorId", m.getAsJsonObject().get("majorId"));
                row.add("majorName", m.getAsJsonObject().get("majorName"));
                list.add(row);
            }
            return obj("regStdMajorSum", list);
        });
        s.on("regStdService/getRegStdList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.where("regStudents", "majorId", c.para.getAsJsonObject("queryPara").get("majorId").getAsLong())) list.add(row(s, e.getAsJsonObject()));
            return obj("regStdList", list);
        });
        s.on("regStdService/getStdListByIdNumberOrStdCd", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("regStudents")) {
                JsonObject std = e.getAsJsonObject();
                if (c.s("queryPara").equals(str(std, "stdCd")) || c.s("queryPara").equalsIgnoreCase(str(std, "idNumber"))) list.add(row(s, std));
            }
            return obj("stdRegList", list);
        });
        s.on("regStdService/getStdArrTimeSum", c -> {
            Map<String, Map<Long, int[]>> days = new TreeMap<>();
            for (JsonObject std : inScope(s, c)) {
                if (flag(std, "isRecv") != 0 && str(std, "arrTime") != null) {
                    days.computeIfAbsent(str(std, "arrTime").substring(0, 10), k -> new TreeMap<>())
                            .computeIfAbsent(std.get("arrAddressId").getAsLong(), k -> new int[24])[hour(std, "arrTime")]++;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Map<Long, int[]>> d : days.entrySet()) {
                JsonObject day = new JsonObject();
                JsonArray addrs = new JsonArray();
                int cnt = 0;
                for (Map.Entry<Long, int[]> a : d.getValue().entrySet()) {
                    JsonObject addr = new JsonObject();
                    addr.addProperty("recvAddressId", a.getKey());
                    addr.add("recvAddressName", s.find("recvAddresses", "addressId", a.getKey()).get("addressName"));
                    addr.add("hourList", hours(a.getValue()));
                    addrs.add(addr);
                    cnt += Arrays.stream(a.getValue()).sum();
                }
                day.addProperty("arrDate", d.getKey());
                day.addProperty("stdCnt", cnt);
                day.add("arrAddrList", addrs);
                list.add(day);
            }
            return obj("stdArrTimeSum", list);
        });
        s.on("regStdService/getStdExcpRegTimeSum", c -> {
            Map<String, int[]> days = new TreeMap<>();
            for (JsonObject std : inScope(s, c)) {
                if (str(std, "excpRegTime") != null) days.computeIfAbsent(str(std, "excpRegTime").substring(0, 10), k -> new int[24])[hour(std, "excpRegTime")]++;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> d : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("excpRegDate", d.getKey());
                day.addProperty("stdCnt", Arrays.stream(d.getValue()).sum());
                day.add("hourList", hours(d.getValue()));
                list.add(day);
            }
            return obj("stdExcpRegTimeSum", list);
        });
        s.on("GrabDormitoryService/getDormitoryList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.where("dormBuildings", "schoolId", c.user.get("schoolId").getAsLong())) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                int free = 0;
                for (JsonElement r : s.where("dormRooms", "addressId", b.get("addressId").getAsLong())) free += count(r.getAsJsonObject(), false) > 0 ? 1 : 0;
                b.addProperty("roomNum", free);
                b.add("floorList", floors(s, b));
                list.add(b);
            }
            return obj("dormitoryList", list);
        });
        s.on("GrabDormitoryService/getDormitoryRoomList", c -> obj("dormitoryRoomList", rooms(s, c)));
        s.on("GrabDormitoryService/getDormitoryRoomStatistics", c -> obj("roomStatistics", rooms(s, c)));
        s.on("GrabDormitoryService/getDormitoryStatistics", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.where("dormBuildings", "schoolId", c.user.get("schoolId").getAsLong())) {
                JsonObject b = e.getAsJsonObject(), row = new JsonObject();
                int all = 0, taken = 0;
                for (JsonElement r : s.where("dormRooms", "addressId", b.get("addressId").getAsLong())) {
                    all += r.getAsJsonObject().getAsJsonArray("beds").size();
                    taken += count(r.getAsJsonObject(), true);
                }
                row.add("addressId", b.get("addressId"));
                row.add("addressName", b.get("addressName"));
                row.addProperty("dormitoryNum", all);
                row.addProperty("grabNum", taken);
                row.addProperty("assignNum", all - taken);
                row.add("floorList", floors(s, b));
                list.add(row);
            }
            return obj("dormitoryStatistics", list);
        });
        s.on("GrabDormitoryService/getDormitoryRoomInfo", c -> {
            JsonObject room = s.find("dormRooms", "assignId", c.l("assignId"));
            if (room == null) throw new ApiError(500, "寝室不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : room.getAsJsonArray("beds")) {
                JsonObject bed = e.getAsJsonObject();
                if (!bed.get("stdId").isJsonNull()) {
                    JsonObject row = new JsonObject();
                    row.add("bedId", bed.get("bedId"));
                    row.add("stdId", bed.get("stdId"));
                    row.add("stdName", student(s, bed.get("stdId").getAsLong()).get("stdName"));
                    list.add(row);
                }
            }
            return obj("dormitoryRoomInfo", list);
        });
        s.on("GrabDormitoryService/getMyDormitoryRoom", c -> {
            JsonObject std = student(s, c.user.get("joinId").getAsLong());
            JsonObject[] bed = bedOf(s, std.get("stdId").getAsLong());
            if (bed == null) return obj("myDormitoryRoom", JsonNull.INSTANCE);
            JsonObject my = roomRow(bed[0]);
            my.add("addressName", building(s, bed[0]).get("addressName"));
            my.add("bedId", bed[1].get("bedId"));
            my.add("stdId", std.get("stdId"));
            my.add("stdName", std.get("stdName"));
            return obj("myDormitoryRoom", my);
        });
        s.on("GrabDormitoryService/grabDormitoryBed", c -> {
            allow(s, c, "allowDormBed", "选铺尚未开放");
            long stdId = student(s, c.user.get("joinId").getAsLong()).get("stdId").getAsLong();
            JsonObject room = s.find("dormRooms", "assignId", c.l("assignId"));
            synchronized (s) {
                if (bedOf(s, stdId) != null) throw new ApiError(500, "您已选择床位，请先取消");
                for (JsonElement e : room == null ? new JsonArray() : room.getAsJsonArray("beds")) {
                    JsonObject bed = e.getAsJsonObject();
                    if (bed.get("bedId").getAsLong() != c.l("bedId")) continue;
                    if (!bed.get("stdId").isJsonNull()) throw new ApiError(500, "该床位已被选");
                    bed.addProperty("stdId", stdId);
                    return null;
                }
            }
            throw new ApiError(500, "床位不存在");
        });
        s.on("GrabDormitoryService/cancelDormitoryBed", c -> {
            allow(s, c, "allowDormBed", "选铺尚未开放");
            JsonObject[] bed = bedOf(s, c.user.get("joinId").getAsLong());
            if (bed == null) throw new ApiError(500, "您尚未选择床位");
            bed[1].add("stdId", JsonNull.INSTANCE);
            return null;
        });
        s.on("regStdService/getRegLineNoteList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Campus.sorted(s.where("regLineNotes", "schoolId", c.user.get("schoolId").getAsLong()), "noteOrder", false)) {
                JsonObject note = e.getAsJsonObject().deepCopy(), place = s.find("addresses", "addressId", note.get("noteAddrId").getAsLong());
                note.add("noteAddrName", place.get("addressName"));
                note.add("latitude", place.get("latitude"));
                note.add("longitude", place.get("longitude"));
                list.add(note);
            }
            return obj("regLineNoteList", list);
        });
    }

    /** Passes when the switch of the user's school is on; a student must be a new student. */
    static Object allow(CampusServer s, Call c, String key, String message) throws ApiError {
        if (c.user.get("userType").getAsInt() == 1) student(s, c.user.get("joinId").getAsLong());
        JsonObject set = settings(s, c);
        if (set == null || flag(set, key) != 1) throw new ApiError(500, message);
        return null;
    }

    static JsonObject settings(CampusServer s, Call c) {
        return s.find("greetSettings", "schoolId", c.user.get("schoolId").getAsLong());
    }

    static JsonObject student(CampusServer s, long stdId) throws ApiError {
        JsonObject std = s.find("regStudents", "stdId", stdId);
        if (std == null) throw new ApiError(500, "没有该新生的入学信息");
        return std;
    }

    /** The name of a province or city code ("3301", or "330100" as the home-town picker gives it), as "浙江省杭州市". */
    static String region(CampusServer s, String code) {
        String name = "";
        for (JsonElement p : s.table("provinces")) {
            if (code == null || !code.startsWith(str(p.getAsJsonObject(), "provCode"))) continue;
            name = str(p.getAsJsonObject(), "provName");
            for (JsonElement k : p.getAsJsonObject().getAsJsonArray("cityList")) if (code.startsWith(str(k.getAsJsonObject(), "cityCode"))) name += str(k.getAsJsonObject(), "cityName");
        }
        return name;
    }

    static int flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** Start (end) of the day that lies the setting's number of days from today. */
    static String day(JsonObject set, String key, int end) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, end * -1);
        cal.add(Calendar.DATE, flag(set, key) + end);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    static int hour(JsonObject std, String key) {
        return Integer.parseInt(str(std, key).substring(11, 13));
    }

    static JsonArray hours(int[] counts) {
        JsonArray list = new JsonArray();
        for (int h = 0; h < counts.length; h++) {
            if (counts[h] == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("hour", h);
            o.addProperty("stdCnt", counts[h]);
            list.add(o);
        }
        return list;
    }

    static long academyOf(CampusServer s, JsonObject std) {
        return s.find("majors", "majorId", std.get("majorId").getAsLong()).get("academyId").getAsLong();
    }

    /** The new students of the user's school, of one academy when the request names one. */
    static List<JsonObject> inScope(CampusServer s, Call c) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.table("regStudents")) {
            JsonObject std = e.getAsJsonObject();
            long academy = academyOf(s, std);
            if (s.find("academies", "academyId", academy).get("schoolId").getAsLong() == c.user.get("schoolId").getAsLong()
                    && (c.l("academyId") == 0 || c.l("academyId") == academy)) list.add(std);
        }
        return list;
    }

    /** Counts of the new students of a school, an academy or a major (the others 0). */
    static JsonObject sum(CampusServer s, long schoolId, long academyId, long majorId) {
        int all = 0, reg = 0, fill = 0, fee = 0, dorm = 0;
        for (JsonElement e : s.table("regStudents")) {
            JsonObject std = e.getAsJsonObject();
            long academy = academyOf(s, std);
            if (majorId != 0 ? std.get("majorId").getAsLong() != majorId : academyId != 0 ? academy != academyId
                    : s.find("academies", "academyId", academy).get("schoolId").getAsLong() != schoolId) continue;
            all++;
            reg += flag(std, "isReg");
            fill += flag(std, "isFillInfo");
            fee += flag(std, "isFee");
            dorm += bedOf(s, std.get("stdId").getAsLong()) == null ? 0 : 1;
        }
        JsonObject o = new JsonObject();
        if (schoolId != 0) o.addProperty("schoolId", schoolId);
        o.addProperty("stdCnt", all);
        o.addProperty("finishRegCnt", reg);
        o.addProperty("notFinishRegCnt", all - reg);
        o.addProperty("fillInfoCnt", fill);
        o.addProperty("notFillInfoCnt", all - fill);
        o.addProperty("feeCnt", fee);
        o.addProperty("notFeeCnt", all - fee);
        o.addProperty("dormCnt", dorm);
        o.addProperty("notDormCnt", all - dorm);
        return o;
    }

    static JsonObject row(CampusServer s, JsonObject std) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"stdId", "stdCd", "stdName", "idNumber", "photoUrl"}) o.add(k, std.get(k));
        o.addProperty("isFinishReg", flag(std, "isReg"));
        o.addProperty("isFillInfo", flag(std, "isFillInfo"));
        o.addProperty("isFee", flag(std, "isFee"));
        o.addProperty("isRecv", flag(std, "isRecv"));
        o.addProperty("isDorm", bedOf(s, std.get("stdId").getAsLong()) == null ? 0 : 1);
        return o;
    }

    /** The room and the bed the student holds, or null. */
    static JsonObject[] bedOf(CampusServer s, long stdId) {
        for (JsonElement r : s.table("dormRooms")) {
            for (JsonElement b : r.getAsJsonObject().getAsJsonArray("beds")) {
                JsonElement holder = b.getAsJsonObject().get("stdId");
                if (!holder.isJsonNull() && holder.getAsLong() == stdId) return new JsonObject[]{r.getAsJsonObject(), b.getAsJsonObject()};
            }
        }
        return null;
    }

    static int count(JsonObject room, boolean taken) {
        int n = 0;
        for (JsonElement b : room.getAsJsonArray("beds")) n += b.getAsJsonObject().get("stdId").isJsonNull() != taken ? 1 : 0;
        return n;
    }

    static JsonObject building(CampusServer s, JsonObject room) {
        return s.find("dormBuildings", "addressId", room.get("addressId").getAsLong());
    }

    static JsonArray floors(CampusServer s, JsonObject building) {
        TreeSet<Integer> floors = new TreeSet<>();
        for (JsonElement r : s.where("dormRooms", "addressId", building.get("addressId").getAsLong())) floors.add(r.getAsJsonObject().get("floor").getAsInt());
        JsonArray list = new JsonArray();
        floors.forEach(list::add);
        return list;
    }

    static JsonObject roomRow(JsonObject room) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"assignId", "room", "type"}) o.add(k, room.get(k));
        o.addProperty("dormitoryNum", room.getAsJsonArray("beds").size());
        o.addProperty("grabNum", count(room, true));
        o.addProperty("assignNum", count(room, false));
        return o;
    }

    /** The rooms of one floor of a building. */
    static JsonArray rooms(CampusServer s, Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Campus.sorted(s.where("dormRooms", "addressId", c.l("addressId")), "room", false)) {
            if (e.getAsJsonObject().get("floor").getAsLong() == c.l("floor")) list.add(roomRow(e.getAsJsonObject()));
        }
        return list;
    }
}
