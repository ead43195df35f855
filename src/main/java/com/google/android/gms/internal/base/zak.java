package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.LruMap;

/**
 * Maps Object keys to Drawables; 10 is the size passed to the LruMap base.
 */
public final class zak extends LruMap<Object, Drawable> {
   public zak() {
      super(10);
   }
}
