/*
 * Lists four screen identifiers as enum constants, with no other behaviour.
 */
package es.zenlelia.prodcut.android.utils;

public enum ActivityName {
    STEP1, PROFILEUSER, MAIN, CHAT
}
