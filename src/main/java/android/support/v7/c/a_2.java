/*
 * Declares an empty public final class with no members.
 */
package android.support.v7.c;

public final class a_2 {}
