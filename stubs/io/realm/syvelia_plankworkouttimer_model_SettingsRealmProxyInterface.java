// Stand-in for Realm's generated accessor interface of the Settings model: the methods Settings
// overrides.
package io.realm;

/**
 * Declares a realmGet$ and realmSet$ pair for each of eight Settings fields.
 */
public interface syvelia_plankworkouttimer_model_SettingsRealmProxyInterface {

    void realmSet$position(int position);

    String realmGet$label();

    void realmSet$label(String label);

    int realmGet$position();

    boolean realmGet$soundOn();

    void realmSet$restTime(int restTime);

    int realmGet$restTime();

    boolean realmGet$vibrationOn();

    void realmSet$exerciseLevelID(int exerciseLevelID);

    int realmGet$exerciseID();

    void realmSet$exerciseDayID(int exerciseDayID);

    int realmGet$exerciseDayID();

    void realmSet$vibrationOn(boolean vibrationOn);

    void realmSet$exerciseID(int exerciseID);

    void realmSet$soundOn(boolean soundOn);

    int realmGet$exerciseLevelID();
}
