/*
 * Supplies Html.fromHtml with drawables for four known icon names by mapping each name to its
 * resource. Each drawable's bounds are set to its intrinsic size so it renders at natural
 * dimensions.
 */
package pririmex.korea.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import pririmex.korea.activity.MainActivity;
import pririmex.split.quick.R;

public final class DrawableImageGetter implements Html.ImageGetter {
    public Context context;

    public DrawableImageGetter(MainActivity activity) {
        context = activity;
    }

    @Override
    public final Drawable getDrawable(String string) {
        // Exact string comparison: a name must match one of the four literals to get that icon's
        // resource.
        int drawableID = 0;
        if (string.equals("kor_icon_01")) drawableID = R.drawable.kor_icon_01;
        else if (string.equals("kor_icon_02")) drawableID = R.drawable.kor_icon_02;
        else if (string.equals("kor_icon_03")) drawableID = R.drawable.kor_icon_03;
        else if (string.equals("kor_icon_04")) drawableID = R.drawable.kor_icon_04;

        Drawable drawable = context.getResources().getDrawable(drawableID);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
