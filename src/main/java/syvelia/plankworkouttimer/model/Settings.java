/*
 * Holds timer settings as a Realm model object: a rest time, a label, a position, sound and
 * vibration flags, and three IDs. Public methods read through the realmGet$ methods. Only soundOn
 * can be written through a public setter; every other value is written through its realmSet$
 * method. On this class each realmGet$ and realmSet$ method reads or writes its private field
 * directly.
 */
package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.syvelia_plankworkouttimer_model_SettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * exerciseLevelID, exerciseDayID and exerciseID have no public accessors; they are reached only
 * through their realmGet$ and realmSet$ methods.
 */
public class Settings extends RealmObject implements syvelia_plankworkouttimer_model_SettingsRealmProxyInterface {

    private int restTime;
    private String label;
    private int position;
    private boolean soundOn;
    private boolean vibrationOn;
    private int exerciseLevelID;
    private int exerciseDayID;
    private int exerciseID;

    public Settings() {
        // The context is injected only when the instance is a RealmObjectProxy. A plain new
        // Settings keeps its values in its own fields, which start at 0, null and false.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads go through realmGet$restTime(), so a subclass that overrides it decides the value
     * returned here instead of the field.
     */
    public int getRestTime() {
        return realmGet$restTime();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public boolean isSoundOn() {
        return realmGet$soundOn();
    }

    /**
     * This is the only public setter; vibrationOn, restTime, label and position change only
     * through their realmSet$ calls.
     */
    public void setSoundOn(boolean soundOn) {
        realmSet$soundOn(soundOn);
    }

    public boolean isVibrationOn() {
        return realmGet$vibrationOn();
    }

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
    public boolean realmGet$soundOn() {
        return soundOn;
    }

    @Override
    public void realmSet$restTime(int restTime) {
        this.restTime = restTime;
    }

    @Override
    public int realmGet$restTime() {
        return restTime;
    }

    @Override
    public boolean realmGet$vibrationOn() {
        return vibrationOn;
    }

    @Override
    public void realmSet$exerciseLevelID(int exerciseLevelID) {
        this.exerciseLevelID = exerciseLevelID;
    }

    @Override
    public int realmGet$exerciseID() {
        return exerciseID;
    }

    @Override
    public void realmSet$exerciseDayID(int exerciseDayID) {
        this.exerciseDayID = exerciseDayID;
    }

    @Override
    public int realmGet$exerciseDayID() {
        return exerciseDayID;
    }

    @Override
    public void realmSet$vibrationOn(boolean vibrationOn) {
        this.vibrationOn = vibrationOn;
    }

    @Override
    public void realmSet$exerciseID(int exerciseID) {
        this.exerciseID = exerciseID;
    }

    @Override
    public void realmSet$soundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    @Override
    public int realmGet$exerciseLevelID() {
        return exerciseLevelID;
    }

}
