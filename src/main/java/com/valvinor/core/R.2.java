package com.valvinor.core;

/** Empty R — our core library has no resources. */
public final class R { private R() {} }
