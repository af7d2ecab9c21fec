// Stand-in for Realm's generated accessor interface of the Exercise model: the methods Exercise
// overrides.
package io.realm;

public interface syvelia_plankworkouttimer_model_ExerciseRealmProxyInterface {

    void realmSet$seconds(int seconds);

    String realmGet$name();

    void realmSet$name(String name);

    int realmGet$seconds();

    String realmGet$description();

    void realmSet$description(String description);
}
