// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The meeting module: meetings by day and month (mine or everyone's), the meetings I applied for,
 * the invitations I have not answered, accepting and rejecting them, saving a meeting of mine, and
 * the buildings with their rooms, each room with its meetings in a time range. Seeded from the
 * keys "meetingBuildings" (buildings with their rooms) and "meetings" of seed.json. Times are
 * "yyyy-MM-dd HH:mm:ss"; persons are distinguishedNames.
 */
final class MeetingApi {

    static final class Room {
        String id = "";
        String name = "";
        int floor;
        String roomNumber = "";
        int capacity;
        String device = "";
        boolean available = true;
    }

    static final class Building {
        String id = "";
        String name = "";
        String address = "";
        List<Room> rooms = new ArrayList<>();
    }

    static final class File {
        String id = "";
        String name = "";
        String extension = "";
    }

    static final class Meeting {
        String id = "";
        String subject = "";
        String summary = "";
        String room = "";
        String startTime = "";
        String completedTime = "";
        String applicant = "";
        List<String> inviteMemberList = new ArrayList<>();
        List<String> acceptPersonList = new ArrayList<>();
        List<String> rejectPersonList = new ArrayList<>();
        List<File> attachmentList = new ArrayList<>();
    }

    private static final class Data {
        List<Building> meetingBuildings = new ArrayList<>();
        List<Meeting> meetings = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final Data data;

    MeetingApi(StubServer server, Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        server.get("meeting/list/all/year/{year}/month/{month}/day/{day}",
                r -> meetings(day(r), null));
        server.get("meeting/list/my/year/{year}/month/{month}/day/{day}",
                r -> meetings(day(r), r.person().distinguishedName));
        server.get("meeting/list/all/year/{year}/month/{month}",
                r -> meetings(r.param("year") + "-" + r.param("month"), null));
        server.get("meeting/list/year/{year}/month/{month}",
                r -> meetings(r.param("year") + "-" + r.param("month"), r.person().distinguishedName));
        server.get("meeting/building/list/start/{startTime}/end/{endTime}", this::buildings);
        server.get("meeting/list/applicant", this::applied);
        server.get("meeting/list/invited/wait", this::invitations);
        server.put("meeting/{id}/accept", r -> answer(r, true));
        server.put("meeting/{id}/reject", r -> answer(r, false));
        server.put("meeting/{id}", this::save);
    }

    private static String day(Request r) {
        return r.param("year") + "-" + r.param("month") + "-" + r.param("day");
    }

    /** The meetings starting on the day or month (a prefix of their start), everyone's or the person's. */
    private Object meetings(String prefix, String person) {
        List<Object> result = new ArrayList<>();
        for (Meeting meeting : sorted()) {
            if (meeting.startTime.startsWith(prefix) && (person == null || concerns(meeting, person))) {
                result.add(json(meeting));
            }
        }
        return result;
    }

    private Object applied(Request r) {
        List<Object> result = new ArrayList<>();
        for (Meeting meeting : sorted()) {
            if (meeting.applicant.equals(r.person().distinguishedName)) {
                result.add(json(meeting));
            }
        }
        return result;
    }

    private Object invitations(Request r) {
        String me = r.person().distinguishedName;
        List<Object> result = new ArrayList<>();
        for (Meeting meeting : sorted()) {
            if (meeting.inviteMemberList.contains(me) && !meeting.acceptPersonList.contains(me)
                    && !meeting.rejectPersonList.contains(me)) {
                result.add(json(meeting));
            }
        }
        return result;
    }

    /** Accepting or rejecting an invitation of mine; the other answer is taken back. */
    private Object answer(Request r, boolean accept) {
        Meeting meeting = meeting(r.param("id"));
        String me = r.person().distinguishedName;
        if (!meeting.inviteMemberList.contains(me)) {
            throw new ApiError("您没有被邀请参加该会议");
        }
        meeting.acceptPersonList.remove(me);
        meeting.rejectPersonList.remove(me);
        (accept ? meeting.acceptPersonList : meeting.rejectPersonList).add(me);
        return Collections.singletonMap("value", true);
    }

    /** Saves subject, summary, times and invitees of a meeting the person applied for. */
    private Object save(Request r) {
        Meeting meeting = meeting(r.param("id"));
        if (!meeting.applicant.equals(r.person().distinguishedName)) {
            throw new ApiError("只能修改自己申请的会议");
        }
        Meeting form = r.body(Meeting.class);
        if (form.subject == null || form.subject.trim().isEmpty()) {
            throw new ApiError("会议主题不能为空");
        }
        Date start = parse(form.startTime, TIME);
        Date end = parse(form.completedTime, TIME);
        if (start == null || end == null || !end.after(start)) {
            throw new ApiError("会议结束时间必须晚于开始时间");
        }
        meeting.subject = form.subject.trim();
        meeting.summary = form.summary == null ? "" : form.summary;
        meeting.startTime = form.startTime;
        meeting.completedTime = form.completedTime;
        meeting.inviteMemberList = new ArrayList<>(form.inviteMemberList);
        meeting.acceptPersonList.retainAll(meeting.inviteMemberList);
        meeting.rejectPersonList.retainAll(meeting.inviteMemberList);
        return json(meeting);
    }

    /** Every building with its rooms; each room with its meetings that overlap the range ("yyyy-MM-dd HH:mm"). */
    private Object buildings(Request r) {
        Date start = parse(r.param("startTime"), "yyyy-MM-dd HH:mm");
        Date end = parse(r.param("endTime"), "yyyy-MM-dd HH:mm");
        if (start == null || end == null) {
            throw new ApiError("时间格式错误");
        }
        List<Object> result = new ArrayList<>();
        for (Building building : data.meetingBuildings) {
            List<Object> rooms = new ArrayList<>();
            for (Room room : building.rooms) {
                List<Object> meetings = new ArrayList<>();
                for (Meeting meeting : sorted()) {
                    Date meetingStart = parse(meeting.startTime, TIME);
                    Date meetingEnd = parse(meeting.completedTime, TIME);
                    if (meeting.room.equals(room.id) && meetingStart != null && meetingEnd != null
                            && meetingStart.before(end) && meetingEnd.after(start)) {
                        meetings.add(json(meeting));
                    }
                }
                Map<String, Object> json = room(room);
                json.put("meetingList", meetings);
                rooms.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", building.id);
            json.put("name", building.name);
            json.put("address", building.address);
            json.put("roomList", rooms);
            result.add(json);
        }
        return result;
    }

    private static boolean concerns(Meeting meeting, String person) {
        return meeting.applicant.equals(person) || meeting.inviteMemberList.contains(person);
    }

    private List<Meeting> sorted() {
        List<Meeting> meetings = new ArrayList<>(data.meetings);
        meetings.sort(Comparator.comparing(m -> m.startTime));
        return meetings;
    }

    private Meeting meeting(String id) {
        for (Meeting meeting : data.meetings) {
            if (meeting.id.equals(id)) {
                return meeting;
            }
        }
        throw new ApiError("会议不存在：" + id);
    }

    private Room roomOf(String id) {
        for (Building building : data.meetingBuildings) {
            for (Room room : building.rooms) {
                if (room.id.equals(id)) {
                    return room;
                }
            }
        }
        return new Room();
    }

    private Map<String, Object> room(Room room) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", room.id);
        json.put("name", room.name);
        for (Building building : data.meetingBuildings) {
            if (building.rooms.contains(room)) {
                json.put("building", building.id);
            }
        }
        json.put("floor", room.floor);
        json.put("roomNumber", room.roomNumber);
        json.put("capacity", room.capacity);
        json.put("device", room.device);
        json.put("available", room.available);
        return json;
    }

    /** A meeting as the app reads it: with its room (woRoom) and its status at this moment. */
    private Map<String, Object> json(Meeting meeting) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", meeting.id);
        json.put("subject", meeting.subject);
        json.put("summary", meeting.summary);
        json.put("room", meeting.room);
        json.put("woRoom", room(roomOf(meeting.room)));
        json.put("startTime", meeting.startTime);
        json.put("completedTime", meeting.completedTime);
        json.put("applicant", meeting.applicant);
        json.put("inviteMemberList", meeting.inviteMemberList);
        json.put("acceptPersonList", meeting.acceptPersonList);
        json.put("rejectPersonList", meeting.rejectPersonList);
        json.put("attachmentList", meeting.attachmentList);
        Date now = new Date();
        Date start = parse(meeting.startTime, TIME);
        Date end = parse(meeting.completedTime, TIME);
        json.put("status", start != null && now.before(start) ? "wait"
                : end != null && !now.after(end) ? "processing" : "completed");
        return json;
    }

    private static Date parse(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
