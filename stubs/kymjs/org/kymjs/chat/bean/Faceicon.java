/*
 * Stand-in for the KJFrame chat library (org.kymjs.chat), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.chat.bean;

/**
 * A picture face of a chat keyboard; the app names the type and uses none of it.
 */
public class Faceicon {
}
