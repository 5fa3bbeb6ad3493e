/*
 * Subclass of d_2 that drives r through platform elevation and translationZ animations. h builds a
 * StateListAnimator for r with one animator per state set: x uses pressedTranslationZ, y, z and A
 * use translationZ, B runs a sequential drop to zero, and C uses zero for both. createAnimator
 * supplies the common shape, and d and isHidden test the same two conditions.
 */
package app.fab.shadow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 고도(elevation)와 translationZ 애니메이션을 뷰에 적용하는 구현.
 */
public final class ElevatedShadowImpl extends d_2 {

    public ElevatedShadowImpl(final FloatingActionButton view,
                              final FloatingActionButton.b_2 impl) {
        super(view, impl);
    }

    /**
     * Elevation jumps at once (duration 0) while translationZ animates over 100 ms, both playing
     * together with interpolator d_2.w.
     */
    public final AnimatorSet createAnimator(final float elevation, final float translationZ) {
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(r, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, translationZ)
                        .setDuration(100L));
        set.setInterpolator(d_2.w);
        return set;
    }

    @Override
    public void h(final float elevation, final float translationZ, final float pressedTranslationZ) {
        final StateListAnimator stateListAnimator = new StateListAnimator();

        //상태별 고도 애니메이션 등록
        stateListAnimator.addState(d_2.x,
                createAnimator(elevation, pressedTranslationZ));
        stateListAnimator.addState(d_2.y, createAnimator(elevation, translationZ));
        stateListAnimator.addState(d_2.z, createAnimator(elevation, translationZ));
        stateListAnimator.addState(d_2.A, createAnimator(elevation, translationZ));

        //순차 실행되는 애니메이션
        final AnimatorSet disabledCombination = new AnimatorSet();
        final List<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(r, "elevation",
                elevation).setDuration(0));

        // On API 24 and lower an extra 100 ms step animates to the current translationZ before the
        // drop to 0, so the sequence has three steps instead of two.
        if (Build.VERSION.SDK_INT <= 24) {
            animators.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z,
                    r.getTranslationZ()).setDuration(100L));
        }

        animators.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, 0.0f)
                .setDuration(100L));

        disabledCombination.playSequentially(animators.toArray(new Animator[0]));

        disabledCombination.setInterpolator(d_2.w);
        stateListAnimator.addState(d_2.B, disabledCombination);

        // State C gets zero elevation and zero translationZ.
        stateListAnimator.addState(d_2.C, createAnimator(0.0f, 0.0f));

        r.setStateListAnimator(stateListAnimator);

        if (isHidden()) {
            l();
            throw null;
        }
    }

    @Override
    public void f() {
        l();
        throw null;
    }

    @Override
    public void e() {
    }

    @Override
    public void g(final int[] stateSet) {
    }

    @Override
    public void j() {
    }

    @Override
    public float c() {
        // Reads the current elevation straight from r.
        return r.getElevation();
    }

    @Override
    public void k() {
    }

    @Override
    public void d(final Rect rect) {
        //플래그가 켜져 있으면 상위 구현을 따릅니다.
        if (((FloatingActionButton.b_2) s).this$0.j) {
            super.d(rect);
        } else {
            //크기가 음수이면 그 절반만큼 여백을 둡니다.
            final boolean sizeLimitEnabled = b && r.getSizeDimension() < 0;
            if (sizeLimitEnabled) {
                // Integer division: a size of -41 gives 41 / 2 = 20 on every side.
                final int padding = (0 - r.getSizeDimension()) / 2;
                rect.set(padding, padding, padding, padding);
            } else {
                rect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * True under the same conditions d checks: the flag on this$0 is set, or b is set with a
     * negative size.
     */
    public final boolean isHidden() {
        return ((FloatingActionButton.b_2) s).this$0.j
                || (b && r.getSizeDimension() < 0);
    }
}
