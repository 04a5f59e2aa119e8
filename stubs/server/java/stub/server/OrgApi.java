// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.JsonObject;
import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The org module: the top units, a unit's sub-units and identities, and persons found by a key;
 * for the address book also the permission views, the identities of persons, a page of persons,
 * a person with identities and superior (or the current one), and the unit of an identity at a level.
 * A unit is named by its id, unique name or distinguishedName, a person also by id, unique or DN.
 */
final class OrgApi {

    private final StubServer server;

    OrgApi(StubServer server) {
        this.server = server;
        server.get("org/unit/top", this::topUnits);
        server.get("org/unit/{unit}/sub", this::subUnits);
        server.get("org/unit/{unit}/identity", this::unitIdentities);
        server.post("org/person/list/like", this::personListLike);
        server.get("org/permission/view/{view}", this::permissionView);
        server.post("org/identity/list/person", this::personIdentities);
        server.get("org/person/list/{lastId}/next/{count}", this::personPage);
        server.get("org/person/current", request -> personDetail(request.person()));
        server.get("org/person/{person}", request -> personDetail(person(request.param("person"))));
        server.get("org/person/{person}/identity", request -> identitiesOf(person(request.param("person"))));
        server.post("org/unit/identity/level", this::unitByIdentityLevel);
    }

    private Object topUnits(Request request) {
        List<Seed.Unit> result = new ArrayList<>();
        for (Seed.Unit unit : server.data().units) {
            if (unit.superior.isEmpty()) {
                result.add(unit);
            }
        }
        result.sort(Comparator.comparingInt(u -> u.orderNumber));
        return result;
    }

    private Object subUnits(Request request) {
        Seed.Unit parent = unit(request.param("unit"));
        List<Seed.Unit> result = new ArrayList<>();
        for (Seed.Unit unit : server.data().units) {
            if (unit.superior.equals(parent.distinguishedName)) {
                result.add(unit);
            }
        }
        result.sort(Comparator.comparingInt(u -> u.orderNumber));
        return result;
    }

    private Object unitIdentities(Request request) {
        Seed.Unit unit = unit(request.param("unit"));
        List<Seed.Identity> result = new ArrayList<>();
        for (Seed.Identity identity : server.data().identities) {
            if (identity.unit.equals(unit.distinguishedName)) {
                result.add(identity);
            }
        }
        result.sort(Comparator.comparingInt(i -> i.orderNumber));
        return result;
    }

    /** Body {"key"}: persons whose name, unique name or pinyin initials contain the key; all for "". */
    private Object personListLike(Request request) {
        JsonObject form = request.json();
        String key = form.has("key") && !form.get("key").isJsonNull()
                ? form.get("key").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        List<Map<String, Object>> result = new ArrayList<>();
        for (Seed.Person person : server.data().persons) {
            if (person.name.toLowerCase(Locale.ROOT).contains(key)
                    || person.unique.toLowerCase(Locale.ROOT).contains(key)
                    || initials(person.name).contains(key)) {
                result.add(person(person));
            }
        }
        return result;
    }

    /** A permission view of the address book, by name (seed key "permissionViews"). */
    private Object permissionView(Request request) {
        Object view = server.data().permissionViews.get(request.param("view"));
        if (view == null) {
            throw new ApiError("视图不存在：" + request.param("view"));
        }
        return view;
    }

    /** Body {"personList": [person]}: {"identityList": [identity distinguishedName]} of those persons. */
    private Object personIdentities(Request request) {
        List<String> identities = new ArrayList<>();
        for (com.google.gson.JsonElement key : request.json().getAsJsonArray("personList")) {
            Seed.Person person = server.data().person(key.getAsString());
            if (person != null) {
                for (Seed.Identity identity : identitiesOf(person)) {
                    identities.add(identity.distinguishedName);
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("identityList", identities);
        return result;
    }

    /** count persons after the one named lastId, from the first when lastId names nobody ("(0)"). */
    private Object personPage(Request request) {
        List<Seed.Person> persons = server.data().persons;
        Seed.Person last = server.data().person(request.param("lastId"));
        int from = last == null ? 0 : persons.indexOf(last) + 1;
        int to = Math.min(persons.size(), from + request.intParam("count"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Seed.Person person : persons.subList(Math.min(from, to), to)) {
            page.add(person(person));
        }
        return StubServer.page(page, persons.size());
    }

    /** Body {"distinguishedName" (identity), "level"}: the unit of that level above the identity's unit. */
    private Object unitByIdentityLevel(Request request) {
        JsonObject form = request.json();
        String key = form.get("distinguishedName").getAsString();
        int level = form.get("level").getAsInt();
        for (Seed.Identity identity : server.data().identities) {
            if (key.equals(identity.distinguishedName) || key.equals(identity.id)) {
                Seed.Unit unit = unit(identity.unit);
                while (unit.level > level && !unit.superior.isEmpty()) {
                    unit = unit(unit.superior);
                }
                if (unit.level != level) {
                    throw new ApiError("组织层级不存在：" + level);
                }
                return unit;
            }
        }
        throw new ApiError("身份不存在：" + key);
    }

    private Seed.Person person(String key) {
        Seed.Person person = server.data().person(key);
        if (person == null) {
            throw new ApiError("人员不存在：" + key);
        }
        return person;
    }

    private List<Seed.Identity> identitiesOf(Seed.Person person) {
        List<Seed.Identity> result = new ArrayList<>();
        for (Seed.Identity identity : server.data().identities) {
            if (identity.person.equals(person.distinguishedName)) {
                result.add(identity);
            }
        }
        result.sort(Comparator.comparingInt(i -> i.orderNumber));
        return result;
    }

    /** A person with the superior's distinguishedName and the identities. */
    private Map<String, Object> personDetail(Seed.Person person) {
        Map<String, Object> json = person(person);
        json.put("superior", person.superior);
        json.put("woIdentityList", identitiesOf(person));
        return json;
    }

    private Seed.Unit unit(String key) {
        for (Seed.Unit unit : server.data().units) {
            if (key.equals(unit.id) || key.equals(unit.unique) || key.equals(unit.distinguishedName)) {
                return unit;
            }
        }
        throw new ApiError("组织不存在：" + key);
    }

    /** A person as the org module shows it (no password). */
    static Map<String, Object> person(Seed.Person person) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", person.id);
        json.put("name", person.name);
        json.put("distinguishedName", person.distinguishedName);
        json.put("unique", person.unique);
        json.put("employee", person.employee);
        json.put("genderType", person.genderType);
        json.put("mobile", person.mobile);
        json.put("mail", person.mail);
        json.put("signature", person.signature);
        json.put("officePhone", person.officePhone);
        return json;
    }

    /** The lower-case pinyin initials of the Chinese characters of a name ("zs" for 张三). */
    private static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            initials.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : Character.toLowerCase(c));
        }
        return initials.toString();
    }
}
