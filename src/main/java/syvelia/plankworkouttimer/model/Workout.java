/*
 * Holds a workout's title, date, number and duration as a Realm model object. The public getters
 * and setters for title, date and duration delegate to realmGet$ and realmSet$ methods, which on
 * this class read or write the fields directly.
 */
package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.syvelia_plankworkouttimer_model_WorkoutRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * number has no public accessor; it is read through realmGet$number() and written through
 * realmSet$number().
 */
public class Workout extends RealmObject implements syvelia_plankworkouttimer_model_WorkoutRealmProxyInterface {

    String title;
    Date date;
    int number;
    int duration;

    public Workout() {
        // Context injection happens only for a RealmObjectProxy instance; a plain new Workout
        // keeps its values in its own fields, which start as null, null, 0 and 0.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * On a plain instance this is null until setDate() or realmSet$date() has stored a value.
     */
    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$date(Date date) {
        // The reference itself is stored, so changing the passed Date later also changes what
        // getDate() returns on a plain instance.
        this.date = date;
    }

    @Override
    public void realmSet$number(int number) {
        this.number = number;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$number() {
        return number;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

}
