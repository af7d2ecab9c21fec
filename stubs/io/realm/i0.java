// Stand-in for Realm's generated accessor interface of the Workout model: the methods Workout
// overrides.
package io.realm;

import java.util.Date;

public interface i0 {

    void B(int duration);

    void C(Date date);

    void g(int number);

    void i(String title);

    int p();

    Date q();

    int v();

    String z();
}
