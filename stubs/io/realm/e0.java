// Stand-in for Realm's generated accessor interface of the Settings model: the methods Settings
// overrides.
package io.realm;

public interface e0 {

    void a(int position);

    String b();

    void c(String label);

    int d();

    boolean e();

    void h(int restTime);

    int j();

    boolean k();

    void l(int exerciseLevelID);

    int m();

    void n(int exerciseDayID);

    int t();

    void u(boolean vibrationOn);

    void w(int exerciseID);

    void x(boolean soundOn);

    int y();
}
