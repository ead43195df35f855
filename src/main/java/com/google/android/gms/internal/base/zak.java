package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

/**
 * Maps Object keys to Drawables; 10 is the size passed to the LruCache base.
 */
public final class zak extends LruCache<Object, Drawable> {
   public zak() {
      super(10);
   }
}
