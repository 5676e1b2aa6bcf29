package com.rensazo.zarinservice.Model;

/**
 * Gson model for the about text: a title and text entry, like a rules entry.
 */
public class AboutUs extends Rules {
}
