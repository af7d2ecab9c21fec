// Stand-in for Realm's generated accessor interface of the Workout model: the methods Workout
// overrides.
package io.realm;

import java.util.Date;

public interface syvelia_plankworkouttimer_model_WorkoutRealmProxyInterface {

    void realmSet$duration(int duration);

    void realmSet$date(Date date);

    void realmSet$number(int number);

    void realmSet$title(String title);

    int realmGet$duration();

    Date realmGet$date();

    int realmGet$number();

    String realmGet$title();
}
