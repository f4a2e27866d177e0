/*
 * Stand-in for the image library's module interface. A plain stand-in: nothing in the app loads
 * images through that library.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
    void a(f_2 builder);
}
