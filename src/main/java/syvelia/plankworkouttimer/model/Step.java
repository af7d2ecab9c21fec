package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.g0;
import io.realm.internal.RealmObjectProxy;

/**
 * Only label and position have public getters; levelId is read only through A() and written only
 * through f().
 */
public class Step extends RealmObject implements g0 {

    String label;
    int position;
    int levelId;

    /**
     * The cast branch runs only for a RealmObjectProxy subclass; a plain Step skips it.
     */
    public Step() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).D();
        }
    }

    public String getLabel() {
        return b();
    }

    public int getPosition() {
        return d();
    }

    @Override
    public int A() {
        return levelId;
    }

    @Override
    public void a(int position) {
        this.position = position;
    }

    @Override
    public String b() {
        return label;
    }

    @Override
    public void c(String label) {
        this.label = label;
    }

    @Override
    public int d() {
        return position;
    }

    @Override
    public void f(int number) {
        this.levelId = number;
    }

}
