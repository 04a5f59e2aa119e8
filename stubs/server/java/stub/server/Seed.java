// Server stand-in (stands in for the OA server the app talks to; not app code).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, read from stubs/server/seed.json and then kept (and changed) in memory.
 */
public final class Seed {

    public AuthConfig auth = new AuthConfig();
    public List<Person> persons = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<Identity> identities = new ArrayList<>();
    /** The address book's permission views by name: list name -> distinguishedNames. */
    public Map<String, Map<String, List<String>>> permissionViews = new LinkedHashMap<>();
    /** The app's newest version (personal module). */
    public PersonalApi.AppVersion appVersion = new PersonalApi.AppVersion();
    /** Avatars uploaded before: person id -> Base64 PNG (personal module). */
    public Map<String, String> avatars = new LinkedHashMap<>();
    // home
    /** distinguishedNames of the identities that are their person's main one */
    public List<String> majorIdentities = new ArrayList<>();
    /** process id -> the units (distinguishedNames) whose identities (also below them) may start it; others: any */
    public Map<String, List<String>> startableUnits = new LinkedHashMap<>();
    public List<Document> documents = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    // home tab
    /** The pictures of the home carousel (hot-picture module). */
    public List<HotPicture> hotPictures = new ArrayList<>();
    /** The public module's meeting settings: mobileCreateEnable, and the process that applies for a meeting. */
    public JsonObject meetingConfig = new JsonObject();

    public static Seed load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Seed.class);
        }
    }

    /** The login switches, and the client and AES key of single sign-on. */
    public static final class AuthConfig {
        public boolean captchaLogin;
        public boolean codeLogin;
        public boolean bioAuth;
        public boolean rsaEnable;
        public String ssoClient = "";
        public String ssoKey = "";
    }

    public static final class Person {
        public String id = "";
        public String name = "";
        public String distinguishedName = "";
        public String employee = "";
        public String unique = "";
        public String mobile = "";
        public String mail = "";
        /** "m", "f" or "d" */
        public String genderType = "d";
        public String signature = "";
        public String officePhone = "";
        public String qq = "";
        public String weixin = "";
        public String password = "";
        /** The distinguishedName of the superior, or "". */
        public String superior = "";

        /** What a login answers: the person (no password) and the session token. */
        public Map<String, Object> authenticationInfo(String token) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", id);
            info.put("name", name);
            info.put("distinguishedName", distinguishedName);
            info.put("employee", employee);
            info.put("unique", unique);
            info.put("mobile", mobile);
            info.put("mail", mail);
            info.put("genderType", genderType);
            info.put("signature", signature);
            info.put("officePhone", officePhone);
            info.put("qq", qq);
            info.put("weixin", weixin);
            info.put("token", token);
            return info;
        }
    }

    /** A unit; superior is the distinguishedName of the parent unit ("" at the top). */
    public static final class Unit {
        public String id = "";
        public String name = "";
        public String distinguishedName = "";
        public String unique = "";
        public String superior = "";
        public int level;
        public String levelName = "";
        public int orderNumber;
    }

    /** A person's place in a unit: person and unit are distinguishedNames. */
    public static final class Identity {
        public String id = "";
        public String name = "";
        public String distinguishedName = "";
        public String person = "";
        public String unit = "";
        public String unitName = "";
        public int unitLevel;
        public String unitLevelName = "";
        public int orderNumber;
    }

    // home
    /** A CMS document; docStatus "published" or "draft"; pictureList holds picture ids. */
    public static final class Document {
        public String id = "";
        public String title = "";
        public String summary = "";
        public String appName = "";
        public String categoryName = "";
        public String docStatus = "";
        public String publishTime = "";
        public String creatorPerson = "";
        public String creatorUnit = "";
        public List<String> pictureList = new ArrayList<>();
        /** the body, as HTML */
        public String content = "";
    }

    /** A message to a person (distinguishedName); body is the JSON of what it is about. */
    public static final class Message {
        public String id = "";
        public String person = "";
        public String type = "";
        public String title = "";
        public String body = "";
        public String createTime = "";
    }

    // home tab
    /** A picture of the home carousel: its image is the picture file picId; it shows infoId of application ("cms", ...). */
    public static final class HotPicture {
        public String id = "";
        public String title = "";
        public String application = "";
        public String infoId = "";
        public String picId = "";
        public String createTime = "";
    }

    /** The person a login name stands for: unique, name, mobile or mail. */
    public Person personByCredential(String credential) {
        for (Person person : persons) {
            if (credential.equals(person.unique) || credential.equals(person.name)
                    || credential.equals(person.mobile) || credential.equals(person.mail)) {
                return person;
            }
        }
        return null;
    }

    /** The person with this id, unique or distinguishedName. */
    public Person person(String key) {
        for (Person person : persons) {
            if (key.equals(person.id) || key.equals(person.unique) || key.equals(person.distinguishedName)) {
                return person;
            }
        }
        return null;
    }
}
