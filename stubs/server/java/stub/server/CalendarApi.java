// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The calendar module: my calendars (created and followed), the public calendars, following and
 * unfollowing one (not one's own), a calendar read and saved (created, or one of mine changed),
 * the events of some calendars (none named: all of mine, created and followed) in a time range,
 * and an event created in a calendar of mine.
 * Seeded from the keys "calendars" (with their followers) and "calendarEvents" of seed.json.
 * Times are "yyyy-MM-dd HH:mm:ss"; persons are distinguishedNames.
 */
final class CalendarApi {

    static final class Calendar {
        String id = "";
        String name = "";
        String color = "";
        String type = "PERSON";
        String description = "";
        boolean isPublic;
        String createor = "";
        List<String> followers = new ArrayList<>();
    }

    static final class Event {
        String id = "";
        String calendarId = "";
        String title = "";
        String comment = "";
        String startTime = "";
        String endTime = "";
        boolean isAllDayEvent;
        String recurrenceRule = "";
    }

    /** The body of an event filter. */
    static final class Filter {
        List<String> calendarIds = new ArrayList<>();
        String startTime = "";
        String endTime = "";
    }

    private static final class Data {
        List<Calendar> calendars = new ArrayList<>();
        List<Event> calendarEvents = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();

    private final Data data;

    CalendarApi(StubServer server, Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        server.get("calendar/list/my", this::mine);
        server.get("calendar/list/public", this::publicCalendars);
        server.get("calendar/{id}/follow", r -> follow(r, true));
        server.get("calendar/{id}/follow/cancel", r -> follow(r, false));
        server.get("calendar/{id}", r -> json(calendar(r.param("id")), r.person().distinguishedName));
        server.post("calendar", this::saveCalendar);
        server.post("calendar/event/filter", this::filter);
        server.post("calendar/event", this::saveEvent);
    }

    private Object mine(Request r) {
        String me = r.person().distinguishedName;
        List<Object> created = new ArrayList<>();
        List<Object> followed = new ArrayList<>();
        for (Calendar calendar : data.calendars) {
            if (calendar.createor.equals(me)) {
                created.add(json(calendar, me));
            } else if (calendar.followers.contains(me)) {
                followed.add(json(calendar, me));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("myCalendars", created);
        result.put("followCalendars", followed);
        return result;
    }

    private Object publicCalendars(Request r) {
        List<Object> result = new ArrayList<>();
        for (Calendar calendar : data.calendars) {
            if (calendar.isPublic) {
                result.add(json(calendar, r.person().distinguishedName));
            }
        }
        return result;
    }

    private Object follow(Request r, boolean follow) {
        Calendar calendar = calendar(r.param("id"));
        String me = r.person().distinguishedName;
        if (follow) {
            if (calendar.createor.equals(me)) {
                throw new ApiError("不需要关注自己的日历");
            }
            if (!calendar.isPublic) {
                throw new ApiError("日历未公开，不能关注");
            }
            if (!calendar.followers.contains(me)) {
                calendar.followers.add(me);
            }
        } else {
            calendar.followers.remove(me);
        }
        return Collections.singletonMap("value", true);
    }

    /** Creates a calendar of the person's (no id), or changes one the person created. */
    private Object saveCalendar(Request r) {
        Calendar form = r.body(Calendar.class);
        String me = r.person().distinguishedName;
        if (form.name == null || form.name.trim().isEmpty()) {
            throw new ApiError("日历名称不能为空");
        }
        Calendar calendar;
        if (form.id == null || form.id.isEmpty()) {
            calendar = new Calendar();
            calendar.id = "c-" + UUID.randomUUID();
            calendar.createor = me;
            calendar.type = "PERSON";
            data.calendars.add(calendar);
        } else {
            calendar = calendar(form.id);
            if (!calendar.createor.equals(me)) {
                throw new ApiError("只能修改自己的日历");
            }
        }
        calendar.name = form.name.trim();
        calendar.color = form.color == null ? "" : form.color;
        calendar.description = form.description == null ? "" : form.description;
        calendar.isPublic = form.isPublic;
        return json(calendar, me);
    }

    /**
     * The events of the calendars (none named: all of the person's) that overlap the range:
     * whole-day ones, then the others grouped by the day they start on.
     */
    private Object filter(Request r) {
        Filter filter = r.body(Filter.class);
        List<String> calendarIds = new ArrayList<>(filter.calendarIds);
        if (calendarIds.isEmpty()) {
            String me = r.person().distinguishedName;
            for (Calendar calendar : data.calendars) {
                if (calendar.createor.equals(me) || calendar.followers.contains(me)) {
                    calendarIds.add(calendar.id);
                }
            }
        }
        List<Event> events = new ArrayList<>();
        for (Event event : data.calendarEvents) {
            if (calendarIds.contains(event.calendarId)
                    && event.startTime.compareTo(filter.endTime) <= 0 && event.endTime.compareTo(filter.startTime) >= 0) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparing(e -> e.startTime));
        List<Object> wholeDay = new ArrayList<>();
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        for (Event event : events) {
            if (event.isAllDayEvent) {
                wholeDay.add(json(event));
            } else {
                byDay.computeIfAbsent(event.startTime.substring(0, 10), d -> new ArrayList<>()).add(json(event));
            }
        }
        List<Object> inOneDay = new ArrayList<>();
        byDay.forEach((day, list) -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("eventDate", day);
            json.put("inOneDayEvents", list);
            inOneDay.add(json);
        });
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("wholeDayEvents", wholeDay);
        result.put("inOneDayEvents", inOneDay);
        return result;
    }

    private Object saveEvent(Request r) {
        Event form = r.body(Event.class);
        Calendar calendar = calendar(form.calendarId);
        if (!calendar.createor.equals(r.person().distinguishedName)) {
            throw new ApiError("只能在自己的日历中新建日程");
        }
        if (form.title == null || form.title.trim().isEmpty()) {
            throw new ApiError("日程标题不能为空");
        }
        if (form.startTime == null || form.endTime == null || form.endTime.compareTo(form.startTime) < 0) {
            throw new ApiError("日程结束时间不能早于开始时间");
        }
        form.id = "e-" + UUID.randomUUID();
        form.title = form.title.trim();
        data.calendarEvents.add(form);
        return json(form);
    }

    private Calendar calendar(String id) {
        for (Calendar calendar : data.calendars) {
            if (calendar.id.equals(id)) {
                return calendar;
            }
        }
        throw new ApiError("日历不存在：" + id);
    }

    private static Map<String, Object> json(Calendar calendar, String person) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", calendar.id);
        json.put("name", calendar.name);
        json.put("color", calendar.color);
        json.put("type", calendar.type);
        json.put("description", calendar.description);
        json.put("isPublic", calendar.isPublic);
        json.put("createor", calendar.createor);
        json.put("followed", calendar.followers.contains(person));
        return json;
    }

    /** An event with its calendar's colour and its times as shown. */
    private Map<String, Object> json(Event event) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", event.id);
        json.put("calendarId", event.calendarId);
        json.put("title", event.title);
        json.put("comment", event.comment);
        json.put("color", calendar(event.calendarId).color);
        json.put("startTime", event.startTime);
        json.put("endTime", event.endTime);
        json.put("startTimeStr", event.startTime);
        json.put("endTimeStr", event.endTime);
        json.put("isAllDayEvent", event.isAllDayEvent);
        json.put("recurrenceRule", event.recurrenceRule);
        return json;
    }
}
