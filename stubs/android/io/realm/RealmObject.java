// Stand-in for Realm Java's io.realm.RealmObject (Realm needs native code and a Gradle bytecode
// plugin, so it cannot run here). Model classes extend it and stay plain Java objects: their fields
// are what the stand-in Realm stores as JSON.
package io.realm;

public abstract class RealmObject {
}
