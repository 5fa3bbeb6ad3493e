/*
 * Lets the user sign with a finger. onTouchEvent builds each stroke in currentPath, stores
 * finished strokes in paths and paints them into an off-screen bitmap. onDraw shows the bitmap,
 * the stored strokes, a prompt when no stroke exists, and the stroke in progress. onSizeChanged
 * creates bitmap and canvas once, so clearSignature and touch handling depend on it having run
 * first. getBitmap and getSignatureData export the result as a 222×160 image or as Base64 PNG
 * bytes.
 */
package pririmex.korea.util.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class CaptureSignatureView extends View{

    /**
     * touchTolerance is in pixels; lastX and lastY hold the last accepted point of the stroke
     * being drawn.
     */
    public float touchTolerance, strokeWidth, lastX, lastY;
    /**
     * started turns true on the first touch after construction or clearSignature, so only that
     * touch wipes the bitmap. needsRedraw makes onSizeChanged repaint the stored paths into the
     * bitmap.
     */
    public boolean started, needsRedraw;
    public ArrayList paths;
    public Path currentPath;
    public Paint strokePaint, textPaint, bitmapPaint;
    public Bitmap bitmap;
    public Canvas canvas;

    //Constructor
    public CaptureSignatureView(Context outsideContext, AttributeSet outsideAttrs){
        super(outsideContext, outsideAttrs);
        // A move must reach 4 pixels on either axis before it extends the stroke.
        touchTolerance = 4.0f;
        strokeWidth = 3.0f;
        started = false;
        needsRedraw = false;
        paths = new ArrayList();
        currentPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(false);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.argb(255, 0, 0, 0));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth); // 줄 굵기
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(66);
        textPaint.setAntiAlias(true);
    }

    //Function
    public final void clearSignature(){
        paths.clear();
        // -1 as an ARGB int is opaque white. The prompt is then painted into the bitmap itself, so
        // it stays there until the next first touch wipes it.
        canvas.drawColor(-1); // 전체 화면 초기화
        int centerX = getWidth()/2;
        int centerY = getHeight()/2;
        canvas.drawText("이름을 정자로 써주세요.", centerX, centerY, textPaint);
        started = false;
        invalidate();
    }

    public Bitmap getBitmap(){
        View content = (View) getParent();
        // Renders the parent view, not just this view, so anything else the parent draws appears
        // in the image too.
        Bitmap returnedBitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
        content.draw(canvas);
        // Always scaled to 222×160 whatever the parent's aspect ratio, so a wider or taller parent
        // comes out stretched or squeezed.
        return Bitmap.createScaledBitmap(returnedBitmap, 222, 160, true); // 이미지 크기
    }

    /** The signature as the card packets carry it: getBitmap() as PNG, Base64 text (ASCII bytes). */
    public byte[] getSignatureData(){
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; NO_WRAP keeps the Base64 output
        // on one line with no line breaks.
        getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        return android.util.Base64.encode(png.toByteArray(), android.util.Base64.NO_WRAP);
    }

    //Override function
    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Painting order matters. First the white background, then the bitmap, then the stored
        // paths and the prompt if none exist. The stroke in progress comes last so it shows on
        // top.
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        Iterator localIterator = paths.iterator();
        while(localIterator.hasNext()){
            Path localPath = (Path) localIterator.next();
            canvas.drawPath(localPath, strokePaint);
        }
        if(paths.isEmpty()) canvas.drawText("이름을 정자로 써주세요.", getWidth()/2, getHeight()/2, textPaint);
        canvas.drawPath(currentPath, strokePaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is made only once, so later size changes keep the first size.
        if(bitmap == null){
            // If the view has no height yet, the parent's height is used instead, so createBitmap
            // gets a positive size.
            if(h <= 0) h = ((View) getParent()).getHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        if(needsRedraw){
            canvas.drawColor(-1); // 전체 화면 초기화
            Iterator localIterator = paths.iterator();
            while(localIterator.hasNext()){
                Path localPath = (Path) localIterator.next();
                canvas.drawPath(localPath, strokePaint);
            }
        }
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event){
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(!started){
                    canvas.drawColor(-1); // 전체 화면 초기화
                    invalidate();
                    started = true;
                }
                currentPath.reset(); // 경로 초기화
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Movement below touchTolerance on both axes is ignored. For example, from (10,10)
                // a move to (12,13) adds nothing. A move to (15,11) has dx 5, so a quad curve runs
                // to the midpoint (12.5,10.5), with the last point as control.
                if (dx >= touchTolerance || dy >= touchTolerance) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no accepted move leaves only a moveTo, which Path.isEmpty reports as
                // empty, so that case draws a dot and stores no path.
                if (!currentPath.isEmpty()) {
                    Path localPath = new Path(currentPath);
                    paths.add(localPath);
                    currentPath.lineTo(lastX, lastY);
                    canvas.drawPath(currentPath, strokePaint);
                } else {
                    canvas.drawPoint(lastX, lastY, strokePaint); // 점은 연결 없이 화면에 그리만 하기
                }
                currentPath.reset(); // 경로 초기화
                invalidate();
        }
        // Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
        // that follow DOWN.
        return true;
    }

}
