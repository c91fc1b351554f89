package com.braritor.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braritor.xxt.R;

/**
 * The box a chart shows above its highlighted entry, with the entry's value.
 */
public class MyMarkerView extends FrameLayout {

    private final TextView mText;

    public MyMarkerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chart_marker_view, this);
        mText = (TextView) findViewById(R.id.chart_marker_text);
    }

    /** Draws the marker with the text just above (x, y), kept inside the chart's width. */
    void drawAt(Canvas canvas, String text, float x, float y, int chartWidth) {
        mText.setText(text);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        layout(0, 0, w, h);
        canvas.save();
        canvas.translate(Math.max(0, Math.min(x - w / 2f, chartWidth - w)), Math.max(0, y - h));
        draw(canvas);
        canvas.restore();
    }
}
