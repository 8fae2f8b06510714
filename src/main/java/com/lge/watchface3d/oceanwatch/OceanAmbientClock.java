/*
 * Supplies the ambient-mode textures: hand textures decoded from drawables whenever the surface
 * changes, and a background made of a drawable with the day of the month drawn near the right
 * edge. The background is rebuilt only when the date differs from mLastDay. Otherwise the cached
 * mClockFaceTex is returned, so the date costs one bitmap render per day.
 */
package com.lge.watchface3d.oceanwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.watchface3d.AmbientClock;
import com.lge.watchface3d.R;

import java.util.Calendar;

public class OceanAmbientClock extends AmbientClock {

  public OceanAmbientClock(Context ctx) {
    super(ctx);
  }

  @Override
  public void surfaceChanged(int width, int height) {
    // The base class handles the new size first, and then both hand textures are rebuilt from
    // resources.
    super.surfaceChanged(width, height);

    Bitmap bitmap_hour = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ocean_hour_amb);
    mClockHourTex = makeTexture(bitmap_hour, true);

    Bitmap bitmap_minute = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ocean_minute_amb);
    mClockMinuteTex = makeTexture(bitmap_minute, true);
  }

  @Override
  protected int getBGTexture() {
    Calendar currentTime = Calendar.getInstance();
    int day = currentTime.get(Calendar.DATE);

    if(mLastDay != day) {
      TextView chronoDate = new TextView(mContext);
      chronoDate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      chronoDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      chronoDate.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
      chronoDate.setTextColor(0xffb4b4b4);
      Typeface type = Typeface.create("sans-serif-regular", Typeface.NORMAL);
      chronoDate.setTypeface(type);

      // A new full-size bitmap is cleared to opaque black under the background drawable.
      mTexBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(mTexBitmap);
      c.drawColor(0xff000000);

      Drawable bgDrawable = mContext.getResources().getDrawable(R.drawable.ocean_bg_amb);
      String date = String.valueOf(currentTime.get(Calendar.DATE));
      chronoDate.setText(date);

      // This returns before mLastDay is set, so the next call tries again.
      if(bgDrawable == null)
        return -1;

      bgDrawable.setBounds(0, 0, mWidth, mHeight);
      bgDrawable.draw(c);
      // save and restore limit the translate below to the date label.
      c.save();

      chronoDate.setDrawingCacheEnabled(true);
      // The first measure, at the exact canvas size, sets the layout bounds. The second,
      // unspecified, leaves the text's own size in the measured width and height used for
      // placement.
      chronoDate.measure(View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(c.getHeight(), View.MeasureSpec.EXACTLY));
      chronoDate.layout(0, 0, chronoDate.getMeasuredWidth(), chronoDate.getMeasuredHeight());
      chronoDate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // The label is centred 53.66 dp left of the display's right edge and at half its height. For
      // example, 320 px at density 2 with a 20 px label gives 320 - 107.32 - 10 = 202.68.
      float posX = mContext.getResources().getDisplayMetrics().widthPixels - 53.660004f *
          mContext.getResources().getDisplayMetrics().density - chronoDate.getMeasuredWidth()/2;
      float posY = mContext.getResources().getDisplayMetrics().heightPixels/2 - chronoDate.getMeasuredHeight()/2;

      c.translate(posX, posY);

      c.drawBitmap(chronoDate.getDrawingCache(), 0, 0, paint);
      chronoDate.setDrawingCacheEnabled(false);
      c.restore();

      // The date is stored only after drawing, so the next rebuild waits for the date to change.
      mLastDay = currentTime.get(Calendar.DATE);

      mClockFaceTex = makeTexture(mTexBitmap, true);
    }

    return mClockFaceTex;
  }
}
