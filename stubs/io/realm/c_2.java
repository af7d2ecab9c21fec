// Stand-in for Realm's generated accessor interface of the Exercise model: the methods Exercise
// overrides.
package io.realm;

public interface c_2 {

    void a(int seconds);

    String b();

    void c(String name);

    int d();

    String o();

    void s(String description);
}
