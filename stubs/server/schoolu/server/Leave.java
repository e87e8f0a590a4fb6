// Stand-in for the campus backend: students' leave applications, their images and the approver's decision.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import schoolu.server.CampusServer.ApiError;
import schoolu.server.CampusServer.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static schoolu.server.Account.obj;
import static schoolu.server.Account.str;

class Leave {
    static final String[] STATUS = {"", "待审核", "已同意", "已拒绝"};

    static void register(CampusServer s) {
        s.on("stdLeaveService/saveLeaveApplication", c -> {
            JsonObject std = s.find("students", "stdId", c.l("stdId"));
            if (std == null) throw new ApiError(500, "没有该学生的学籍");
            JsonObject cls = s.find("classes", "classId", std.get("classId").getAsLong());
            JsonObject approver = userOf(s, 2, cls.get("instructorId").getAsLong());
            long id = s.nextId("leaveApplications", "leaveId"), noteId = s.nextId("leaveFlowNotes", "leaveNoteId");
            JsonObject a = new JsonObject();
            a.addProperty("leaveId", id);
            a.addProperty("leaveCd", "QJ" + id);
            a.add("stdId", std.get("stdId"));
            a.add("termId", c.para.get("termId"));
            a.add("leaveTypeId", c.para.get("leaveType"));
            a.addProperty("leaveTypeName", c.l("leaveType") == 1 ? "事假" : "病假");
            a.add("beginTime", c.para.get("beginTime"));
            a.add("endTime", c.para.get("endTime"));
            a.addProperty("leaveDays", Math.round((time(c.s("endTime")) - time(c.s("beginTime"))) / 43200000.0) / 2.0);
            status(a, 1);
            a.add("leaveContent", c.para.get("leaveContent"));
            a.add("leaveImages", c.para.get("images"));
            a.addProperty("crtTime", now());
            a.addProperty("curNoteId", noteId);
            s.table("leaveApplications").add(a);
            JsonObject note = new JsonObject();
            note.addProperty("leaveNoteId", noteId);
            note.addProperty("leaveId", id);
            note.add("dealUserId", approver.get("userId"));
            note.add("dealRoleName", s.find("staff", "staffId", cls.get("instructorId").getAsLong()).get("jobName"));
            note.add("dealUserName", approver.getAsJsonObject("whole").getAsJsonObject("userInfo").get("userName"));
            note.addProperty("leaveNoteStatusName", STATUS[1]);
            note.addProperty("noteType", 1);
            s.table("leaveFlowNotes").add(note);
            card(s, c.user, approver, "XY:LeaveRequestMsg", request(s, a, note));
            return null;
        });
        s.on("image/stdLeaveImageUploadService", c -> {
            StringBuilder paths = new StringBuilder();
            for (int i = 0; c.files.containsKey("file" + i); i++) {
                String path = "/files/leave/" + c.l("userId") + "-" + Account.uploads.size() + ".jpg";
                Account.uploads.put(path, c.files.get("file" + i));
                paths.append(i == 0 ? "" : ",").append("http://").append(c.host).append(path);
            }
            if (paths.length() == 0) throw new ApiError(500, "没有收到图片");
            return obj("path", new JsonPrimitive(paths.toString()));
        });
        s.on("stdLeaveService/getStdLeaveApplicationList", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Campus.sorted(s.where("leaveApplications", "stdId", c.l("stdId")), "crtTime", true)) {
                if (e.getAsJsonObject().get("termId").getAsLong() == c.l("termId")) list.add(row(s, e.getAsJsonObject(), null));
            }
            return obj("stdLeaveApplicationList", list);
        });
        s.on("stdLeaveService/getStdLeaveApplicationDetail", c -> {
            JsonObject a = s.find("leaveApplications", "leaveId", c.l("leaveId"));
            if (a == null) throw new ApiError(500, "请假申请不存在");
            JsonObject detail = obj("leaveApplication", row(s, a, null));
            detail.add("leaveFlowNoteList", s.where("leaveFlowNotes", "leaveId", c.l("leaveId")));
            return obj("stdLeaveApplicationDetail", detail);
        });
        s.on("stdLeaveService/getLeaveApplicationAll", c -> staffPage(s, c, "leaveApplicationAllPage", 0));
        s.on("stdLeaveService/getLeaveApplicationDealed", c -> staffPage(s, c, "leaveApplicationDealedPage", 1));
        s.on("stdLeaveService/getLeaveApplicationWaiting", c -> staffPage(s, c, "leaveApplicationWaitingPage", 2));
        s.on("stdLeaveService/dealStdLeaveApplication", c -> {
            JsonObject note = s.find("leaveFlowNotes", "leaveNoteId", c.l("leaveNoteId"));
            if (note == null || note.get("leaveId").getAsLong() != c.l("leaveId")) throw new ApiError(500, "请假申请不存在");
            if (note.get("dealUserId").getAsLong() != c.user.get("userId").getAsLong()) throw new ApiError(500, "您无权处理该请假申请");
            if (str(note, "dealTime") != null) {
                boolean agreed = STATUS[2].equals(str(note, "leaveNoteStatusName"));
                throw new ApiError(agreed ? 711 : 712, "该请假申请已经" + (agreed ? "同意" : "拒绝"));
            }
            int deal = (int) c.l("dealStatus");
            if (deal != 2 && deal != 3) throw new ApiError(500, "处理状态错误");
            note.addProperty("dealTime", now());
            note.addProperty("leaveNoteStatusName", STATUS[deal]);
            JsonObject a = s.find("leaveApplications", "leaveId", c.l("leaveId"));
            status(a, deal);
            card(s, c.user, userOf(s, 1, a.get("stdId").getAsLong()), "XY:LeaveReqDealResultMsg", request(s, a, note));
            return null;
        });
    }

    /** One page of the applications whose note the signed-in user deals: all (0), handled (1) or waiting (2). */
    static JsonObject staffPage(CampusServer s, Call c, String key, int which) {
        JsonArray rows = new JsonArray();
        long termId = c.para.getAsJsonObject("queryPara").get("termId").getAsLong();
        for (JsonElement e : Campus.sorted(s.where("leaveFlowNotes", "dealUserId", c.user.get("userId").getAsLong()), "leaveNoteId", true)) {
            JsonObject note = e.getAsJsonObject();
            JsonObject a = s.find("leaveApplications", "leaveId", note.get("leaveId").getAsLong());
            boolean dealt = str(note, "dealTime") != null;
            if (a.get("termId").getAsLong() == termId && (which == 0 || dealt == (which == 1))) rows.add(row(s, a, note));
        }
        return obj(key, Campus.page(rows, c));
    }

    /** The application as the app shows it: with the student's name and class, and the given note's status. */
    static JsonObject row(CampusServer s, JsonObject a, JsonObject note) {
        JsonObject r = a.deepCopy();
        JsonObject std = s.find("students", "stdId", a.get("stdId").getAsLong());
        r.add("stdCd", std.get("stdCd"));
        r.add("stdName", std.get("stdName"));
        r.add("classId", std.get("classId"));
        r.add("className", s.find("classes", "classId", std.get("classId").getAsLong()).get("className"));
        if (note != null) {
            int deal = java.util.Arrays.asList(STATUS).indexOf(str(note, "leaveNoteStatusName"));
            r.addProperty("dealStatusId", deal);
            r.addProperty("dealStatusName", STATUS[deal]);
        }
        return r;
    }

    static JsonObject request(CampusServer s, JsonObject a, JsonObject note) {
        JsonObject cur = new JsonObject();
        cur.add("leaveNoteId", note.get("leaveNoteId"));
        cur.add("leaveNoteStatusName", note.get("leaveNoteStatusName"));
        cur.add("dealUserName", note.get("dealUserName"));
        JsonObject r = obj("curNoteInfo", cur);
        r.add("leaveApplication", row(s, a, null));
        return r;
    }

    static void status(JsonObject a, int status) {
        a.addProperty("leaveStatusId", status);
        a.addProperty("leaveStatusName", STATUS[status]);
    }

    /** The user of a student (type 1) or a staff member (type 2) by the student's or staff's id. */
    static JsonObject userOf(CampusServer s, int userType, long joinId) throws ApiError {
        for (JsonElement e : s.where("users", "joinId", joinId)) {
            if (e.getAsJsonObject().get("userType").getAsInt() == userType) return e.getAsJsonObject();
        }
        throw new ApiError(500, "没有对应的用户");
    }

    /** Pushes an IM card from one user to another, as the app's message class of that object name decodes it. */
    static void card(CampusServer s, JsonObject from, JsonObject to, String objectName, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("senderUserId", from.get("userId").getAsString());
        m.addProperty("conversationType", "PRIVATE");
        m.addProperty("targetId", from.get("userId").getAsString());
        m.addProperty("objectName", objectName);
        m.addProperty("content", content.toString());
        Im.push(to.get("userId").getAsString(), m);
    }

    static long time(String text) throws ApiError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new ApiError(500, "时间格式错误");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
