/*
 * Builds the ambient-mode clock face. Hour and minute hand textures are loaded whenever the
 * surface size changes. getBGTexture makes a background texture from a stored image plus the day
 * of month and a three-letter weekday. It rebuilds that texture only when the day of month differs
 * from the one last drawn, and otherwise returns the cached handle.
 */
package com.lge.watchface3d.classicwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lge.watchface3d.AmbientClock;
import com.lge.watchface3d.R;

import java.util.Calendar;

public class ClassicAmbientClock extends AmbientClock {
    
    public ClassicAmbientClock(Context ctx) {
        super(ctx);
    }
    
    @Override
    public void surfaceChanged(int width, int height) {
        super.surfaceChanged(width, height);

        // The superclass handles the new size first, then each hand bitmap is decoded again and
        // turned into a texture.
        Bitmap bm;
        bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.classic_hour_amb);
        mClockHourTex = makeTexture(bm, true);

        bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.classic_minute_amb);
        mClockMinuteTex = makeTexture(bm, true);
    }
    
    @Override
    protected int getBGTexture() {
        Drawable amb_bg;
        Calendar cal = Calendar.getInstance();
        
        // Redraw the background only when the day changes
        if (mLastDay != cal.get(Calendar.DATE)) {
            int intDate = cal.get(Calendar.DATE);

            TextView chronoDate = new TextView(mContext);
            chronoDate.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            chronoDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f);
            chronoDate.setTextColor(0xFFB4B4B4);
            Typeface type = Typeface.create("sans-serif-regular", Typeface.NORMAL);
            chronoDate.setTypeface(type);

            TextView chronoDay = new TextView(mContext);
            chronoDay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            chronoDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.67f);
            chronoDay.setTextColor(0xFFB4B4B4);
            type = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");
            chronoDay.setTypeface(type, Typeface.NORMAL);

            // A new bitmap of mWidth by mHeight is made on every rebuild.
            mTexBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(mTexBitmap);
            
            String strDate = String.valueOf(intDate);
            
            chronoDate.setText(strDate);
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
            // All seven Calendar weekday constants are covered, so the label is always set before
            // drawing.
            switch (day_of_week) {
            case Calendar.MONDAY: chronoDay.setText("MON"); break;
            case Calendar.TUESDAY: chronoDay.setText("TUE"); break;
            case Calendar.WEDNESDAY: chronoDay.setText("WED"); break;
            case Calendar.THURSDAY: chronoDay.setText("THU"); break;
            case Calendar.FRIDAY: chronoDay.setText("FRI"); break;
            case Calendar.SATURDAY: chronoDay.setText("SAT"); break;
            case Calendar.SUNDAY: chronoDay.setText("SUN"); break;
            }
            
            // The canvas is filled with opaque black first, so any area the background drawable
            // leaves transparent stays black.
            c.drawColor(0xFF000000);

            amb_bg = mContext.getResources().getDrawable(R.drawable.classic_bg_amb);
            // Returning -1 here skips the mLastDay update below, so the next call tries the
            // rebuild again.
            if (amb_bg == null)
                return -1;
            amb_bg.setBounds(0, 0, mWidth, mHeight);
            amb_bg.draw(c);

            c.save();
            chronoDate.setDrawingCacheEnabled(true);
            // Measuring with EXACTLY specs and laying out at that size makes the view, and so its
            // drawing cache, as large as the canvas, with the text at the top-left.
            chronoDate.measure(MeasureSpec.makeMeasureSpec(c.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(c.getHeight(), MeasureSpec.EXACTLY));
            chronoDate.layout(0, 0,
                    chronoDate.getMeasuredWidth(),
                    chronoDate.getMeasuredHeight());
            
            Paint pt = new Paint();
            pt.setAntiAlias(true);
            
            int widhtSpec = MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // This second, UNSPECIFIED measure only supplies the text's natural size for
            // placement. The earlier layout is kept, so the size of the drawing cache does not
            // change.
            chronoDate.measure(widhtSpec, heightSpec);
            // Shifts the canvas so the text centre sits 43.665 dp in from the display's right edge
            // and one pixel above its vertical middle. For example, with a 320 px display at
            // density 1 and a 20 px label, x is 320 - 43.665 - 10 = 266.335.
            c.translate(
                    mContext.getResources().getDisplayMetrics().widthPixels - (43.665f * mContext.getResources().getDisplayMetrics().density) - chronoDate.getMeasuredWidth()/2.0f,
                    mContext.getResources().getDisplayMetrics().heightPixels/2 - chronoDate.getMeasuredHeight()/2 -1); 
            c.drawBitmap(chronoDate.getDrawingCache(), 0, 0, pt); 
            
            chronoDate.setDrawingCacheEnabled(false);
            c.restore();

            c.save();
            chronoDay.setDrawingCacheEnabled(true);
            chronoDay.measure(MeasureSpec.makeMeasureSpec(c.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(c.getHeight(), MeasureSpec.EXACTLY));
            chronoDay.layout(0, 0,
                    chronoDay.getMeasuredWidth(),
                    chronoDay.getMeasuredHeight()); 
            chronoDay.measure(widhtSpec, heightSpec);
            // The weekday is placed the same way, but 68.33 dp from the right edge. Its width is
            // halved with integer division, so an odd width rounds down.
            c.translate(
                    mContext.getResources().getDisplayMetrics().widthPixels - (68.33f * mContext.getResources().getDisplayMetrics().density) - chronoDay.getMeasuredWidth()/2,
                    mContext.getResources().getDisplayMetrics().heightPixels/2 - chronoDay.getMeasuredHeight()/2);
            c.drawBitmap(chronoDay.getDrawingCache(), 0, 0, pt);
            chronoDay.setDrawingCacheEnabled(false);
            c.restore();
            
            // The day is recorded only after a complete redraw, so the test above stays false for
            // the rest of that day.
            mLastDay = cal.get(Calendar.DATE);

            mClockFaceTex = makeTexture(mTexBitmap, true);
        }   
        
        return mClockFaceTex;
    }

}
