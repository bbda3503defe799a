/*
 * Stand-in for com.igexin.push.core.g (Getui push SDK, obfuscated class of the SDK's shared state;
 * not served by any registry). FriendsCirclePresenter reads its static int p.
 */
package com.igexin.push.core;

/**
 * Shared push state; p is only read by the app and stays 0 in this stand-in.
 */
public class g {
    public static int p;
}
