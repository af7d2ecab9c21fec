/*
 * Holds an exercise's name, description and seconds as a Realm model object; every public accessor
 * delegates to the matching realmGet$ or realmSet$ method, which on this class reads or writes the
 * field directly.
 */
package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.syvelia_plankworkouttimer_model_ExerciseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Exercise extends RealmObject implements syvelia_plankworkouttimer_model_ExerciseRealmProxyInterface {

    String name;
    String description;
    int seconds;

    public Exercise() {
        // Only a RealmObjectProxy instance gets an object context injected; a plain new Exercise
        // skips this and keeps its values in its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * description has a public setter but no public getter; it is read through
     * realmGet$description().
     */
    public void setDescription(String description) {
        realmSet$description(description);
    }

    public int getSeconds() {
        return realmGet$seconds();
    }

    public void setSeconds(int seconds) {
        realmSet$seconds(seconds);
    }

    @Override
    public void realmSet$seconds(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$seconds() {
        return seconds;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

}
