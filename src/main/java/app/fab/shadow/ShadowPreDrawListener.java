/*
 * Before each draw, compares owner.r's rotation with owner.l. Only when it differs does it store
 * the new value and call owner.k().
 */
package app.fab.shadow;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

/**
 * 그리기 전에 뷰의 회전값이 바뀌었는지 확인하는 리스너.
 */
public final class ShadowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final d_2 owner;

    public ShadowPreDrawListener(final d_2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        final float rotation = owner.r.getRotation();
        if (owner.l != rotation) {
            owner.l = rotation;
            owner.k();
        }
        // Returning true lets every draw pass go ahead.
        return true;
    }
}
