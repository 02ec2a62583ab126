package android.viewbinding;

import android.view.View;

/**
 * The view-binding interface that generated bindings implement (androidx's artifact is not served
 * here).
 */
public interface ViewBinding {
    View getRoot();
}
