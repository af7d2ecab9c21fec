package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.i0;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * number has no public accessor; it is read through v() and written through g().
 */
public class Workout extends RealmObject implements i0 {

    String title;
    Date date;
    int number;
    int duration;

    /**
     * The cast branch runs only for a RealmObjectProxy subclass; a plain Workout skips it.
     */
    public Workout() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).D();
        }
    }

    public String getTitle() {
        return z();
    }

    public void setTitle(String title) {
        i(title);
    }

    /**
     * On a plain instance this is null until setDate() or C() has stored a value.
     */
    public Date getDate() {
        return q();
    }

    public void setDate(Date date) {
        C(date);
    }

    public int getDuration() {
        return p();
    }

    /**
     * No range or unit check is made; the stored value is whatever the caller passes.
     */
    public void setDuration(int duration) {
        B(duration);
    }

    @Override
    public void B(int duration) {
        this.duration = duration;
    }

    @Override
    public void C(Date date) {
        this.date = date;
    }

    @Override
    public void g(int number) {
        this.number = number;
    }

    @Override
    public void i(String title) {
        this.title = title;
    }

    @Override
    public int p() {
        return duration;
    }

    @Override
    public Date q() {
        return date;
    }

    @Override
    public int v() {
        return number;
    }

    @Override
    public String z() {
        return title;
    }

}
