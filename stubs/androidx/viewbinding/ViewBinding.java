// Stand-in for androidx.viewbinding (not served by a registry here), needed by skydoves colorpickerview's generated bindings.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
