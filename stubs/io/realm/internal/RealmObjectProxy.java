// Stand-in for Realm's RealmObjectProxy: the interface Realm's generated proxy subclasses
// implement. The stand-in never creates proxies, so the models' realm$injectObjectContext() branch
// never runs.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
