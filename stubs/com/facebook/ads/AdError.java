package com.facebook.ads;

/** Stand-in for the ad SDK's error; nothing here reports one. */
public class AdError {
}
