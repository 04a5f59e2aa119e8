// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (Realm needs native code and a Gradle
// bytecode plugin, so it cannot run here). Marks the field that Realm.createObject(Class, Object) sets.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
