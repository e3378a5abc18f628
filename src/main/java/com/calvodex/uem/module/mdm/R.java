package com.calvodex.uem.module.mdm;

public final class R {
  private R() {
  }
}
