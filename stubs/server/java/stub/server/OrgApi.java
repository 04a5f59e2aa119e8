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
 * The org module: the top units, a unit's sub-units and identities, and persons found by a key.
 * A unit is named by its id, unique name or distinguishedName.
 */
final class OrgApi {

    private final StubServer server;

    OrgApi(StubServer server) {
        this.server = server;
        server.get("org/unit/top", this::topUnits);
        server.get("org/unit/{unit}/sub", this::subUnits);
        server.get("org/unit/{unit}/identity", this::unitIdentities);
        server.post("org/person/list/like", this::personListLike);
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
