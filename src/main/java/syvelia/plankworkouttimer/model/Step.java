/*
 * Holds a label, a position and a level id as a Realm model object, with public getters that
 * delegate to realmGet$ methods that return the fields directly.
 */
package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.syvelia_plankworkouttimer_model_StepRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Only label and position have public getters; levelId is read only through realmGet$levelId()
 * and written only through realmSet$levelId().
 */
public class Step extends RealmObject implements syvelia_plankworkouttimer_model_StepRealmProxyInterface {

    String label;
    int position;
    int levelId;

    public Step() {
        // Only a RealmObjectProxy instance gets an object context; on a plain new Step the fields
        // start as null, 0 and 0.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getLabel() {
        return realmGet$label();
    }

    public int getPosition() {
        return realmGet$position();
    }

    @Override
    public int realmGet$levelId() {
        return levelId;
    }

    /**
     * label and position are written only through realmSet$ methods, since the class has no public
     * setters.
     */
    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public void realmSet$levelId(int levelId) {
        this.levelId = levelId;
    }

}
