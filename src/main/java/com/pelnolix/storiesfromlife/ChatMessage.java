/*
 * Holds one reader's story or comment as three strings fixed in the constructor; only the text and
 * the author name have getters.
 */
package com.pelnolix.storiesfromlife;

/**
 * A reader's story or comment, with its author's name and e-mail.
 */
public class ChatMessage {
    private String text;
    private String user;
    private String mail;

    public ChatMessage(String text, String user, String mail) {
        this.text = text;
        this.user = user;
        this.mail = mail;
    }

    public String gettext() {
        return text;
    }

    public String getuser() {
        return user;
    }
}
