/*
 * Empty base type whose only role here is to be the common supertype of ImageMessage.
 */
package com.telvotor.sportsbox.model;

public class Message {
}
