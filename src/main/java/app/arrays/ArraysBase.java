package app.arrays;

/**
 * Base of the array helpers; it holds no members, since nothing calls one.
 */
class ArraysBase {
}
