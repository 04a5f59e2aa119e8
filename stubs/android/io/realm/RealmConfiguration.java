// Stand-in for Realm Java's io.realm.RealmConfiguration (Realm needs native code and a Gradle
// bytecode plugin, so it cannot run here). The name is the file under the app's files dir that
// the stand-in Realm keeps its JSON in.
package io.realm;

public class RealmConfiguration {

    final String name;
    // The JSON store has no schema to migrate; the version is kept as the configuration gave it.
    final long schemaVersion;

    private RealmConfiguration(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion = 0;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schemaVersion);
        }
    }
}
