// Stand-in for Realm's RealmObject: the base class of the app's model classes. It carries no
// state; the in-memory store keeps the model objects themselves.
package io.realm;

public abstract class RealmObject {
}
