/*
 * Carries a presence answer: an accepted flag and a session string.
 */
package com.jaldador.netword.bean;

public class RoomPresenceBean {
    public boolean accepted;
    public String presence_session;
}
