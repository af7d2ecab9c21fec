package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.c_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Public getters and setters delegate to the interface methods instead of reading fields, so any
 * override of those methods also applies through them.
 */
public class Exercise extends RealmObject implements c_2 {

    String name;
    String description;
    int seconds;

    /**
     * The cast branch runs only when this object is a RealmObjectProxy subclass; a plain Exercise
     * skips it.
     */
    public Exercise() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).D();
        }
    }

    public String getName() {
        return b();
    }

    public void setName(String name) {
        c(name);
    }

    public void setDescription(String description) {
        s(description);
    }

    public int getSeconds() {
        return d();
    }

    public void setSeconds(int seconds) {
        a(seconds);
    }

    @Override
    public void a(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void c(String name) {
        this.name = name;
    }

    @Override
    public int d() {
        return seconds;
    }

    @Override
    public String o() {
        return description;
    }

    @Override
    public void s(String description) {
        this.description = description;
    }

}
