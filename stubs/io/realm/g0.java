// Stand-in for Realm's generated accessor interface of the Step model: the methods Step
// overrides.
package io.realm;

public interface g0 {

    int A();

    void a(int position);

    String b();

    void c(String label);

    int d();

    void f(int levelId);
}
