// Stand-in for Realm's generated accessor interface of the Step model: the methods Step
// overrides.
package io.realm;

public interface syvelia_plankworkouttimer_model_StepRealmProxyInterface {

    int realmGet$levelId();

    void realmSet$position(int position);

    String realmGet$label();

    void realmSet$label(String label);

    int realmGet$position();

    void realmSet$levelId(int levelId);
}
