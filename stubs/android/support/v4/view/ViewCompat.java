// Stand-in for the old support library's ViewCompat, which GraphView's bytecode calls; hands on to androidx.core.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
