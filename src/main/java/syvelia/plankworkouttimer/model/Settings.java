package syvelia.plankworkouttimer.model;

import io.realm.RealmObject;
import io.realm.e0;
import io.realm.internal.RealmObjectProxy;

/**
 * exerciseLevelID, exerciseDayID and exerciseID have no public accessors; they are reached only
 * through y()/l(), t()/n() and m()/w().
 */
public class Settings extends RealmObject implements e0 {

    private int restTime;
    private String label;
    private int position;
    private boolean soundOn;
    private boolean vibrationOn;
    private int exerciseLevelID;
    private int exerciseDayID;
    private int exerciseID;

    /**
     * The cast branch runs only for a RealmObjectProxy subclass; a plain Settings skips it.
     */
    public Settings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).D();
        }
    }

    /**
     * Getters delegate to the interface methods, so any override of those methods also applies
     * here.
     */
    public int getRestTime() {
        return j();
    }

    public String getLabel() {
        return b();
    }

    public int getPosition() {
        return d();
    }

    /**
     * This sound flag is separate from the one Prefs stores under isSoundOn; nothing here keeps
     * the two in step.
     */
    public boolean isSoundOn() {
        return e();
    }

    public void setSoundOn(boolean soundOn) {
        x(soundOn);
    }

    public boolean isVibrationOn() {
        return k();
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
    public boolean e() {
        return soundOn;
    }

    @Override
    public void h(int restTime) {
        this.restTime = restTime;
    }

    @Override
    public int j() {
        return restTime;
    }

    @Override
    public boolean k() {
        return vibrationOn;
    }

    @Override
    public void l(int rounds) {
        this.exerciseLevelID = rounds;
    }

    @Override
    public int m() {
        return exerciseID;
    }

    @Override
    public void n(int sets) {
        this.exerciseDayID = sets;
    }

    @Override
    public int t() {
        return exerciseDayID;
    }

    @Override
    public void u(boolean vibrationOn) {
        this.vibrationOn = vibrationOn;
    }

    @Override
    public void w(int exerciseTime) {
        this.exerciseID = exerciseTime;
    }

    @Override
    public void x(boolean soundOn) {
        this.soundOn = soundOn;
    }

    @Override
    public int y() {
        return exerciseLevelID;
    }

}
