package com.valvinor.core;

public final class R {
  private R() {}
}
