/*
 * Draws a single line of text itself instead of through TextView. configure stores the text,
 * colors, scaled size and alignment in fields and in the paint, and onDraw fills the background
 * and draws the text at a computed baseline. onDraw does not call super, so TextView's own text is
 * not drawn.
 */
package pririmex.korea.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawTextView extends TextView{

    //Data
    public int backgroundColor;
    public float textSize;
    public float scale;
    public String text = "";
    public Paint paint;

    //Constructor
    public DrawTextView(Context outsideContext, AttributeSet outsideAttrs){
        super(outsideContext, outsideAttrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create((String)null, Typeface.BOLD));
        textSize = 1.0f;
        scale = 1.0f;
    }

    //Function
    public final void configure(float scale, String text, int textColor, int backgroundColor, int textSize, Paint.Align align){
        // The text is also kept as the view's tag.
        setTag(text);
        this.text = text;
        this.backgroundColor = backgroundColor;
        // The size is scaled here; for example, textSize 20 at scale 1.5 gives 30 pixels.
        this.textSize = textSize*scale;
        this.scale = scale;
        paint.setTextSize(this.textSize);
        paint.setColor(textColor);
        paint.setTextAlign(align);
        invalidate();
    }

    //Override function
    @Override
    public final void onDraw(Canvas canvas){
        // The baseline roughly centers the text vertically: height 60, size 30 and scale 1.5 give
        // (60+30)/2 − 3 = 42.
        float totalY = (getHeight() + textSize) / 2f;
        canvas.drawColor(backgroundColor);
        totalY -= 2*scale;
        if(paint.getTextAlign() == Paint.Align.LEFT){
            canvas.drawText(text, 5f, totalY, paint);
        }else if(paint.getTextAlign() == Paint.Align.RIGHT){
            canvas.drawText(text, getWidth()-7, totalY, paint);
        }else{
            canvas.drawText(text, getWidth()/2, totalY, paint);
        }
    }

}
