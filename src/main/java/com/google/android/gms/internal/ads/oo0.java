/*
 * With i equal to 1, returns true only when po0.b() is false. For any other i, returns false only
 * when po0.b() is true and po0.a() is false.
 */
package com.google.android.gms.internal.ads;

public abstract class oo0 {
    public static boolean a(int i) {
        boolean allowed;
        if (i - 1 != 0) {
            if (po0.b() && !po0.a()) {
                allowed = false;
            } else {
                allowed = true;
            }
        } else if (!po0.b()) {
            allowed = true;
        } else {
            allowed = false;
        }
        return allowed;
    }
}
