/*
 * Custom-drawn table: a title row from a string-array resource, then body rows built by setTables,
 * with dashed separators between them. Column widths come from fixed weights {0, 2, 3, 8} (total
 * 13), each multiplied by an integer unit equal to the view width divided by 13. Each cell starts
 * after the running sum of the weights up to its own index. setTables wraps the third column of
 * each entry over several rows using the paint's text measurement. It also records the cumulative
 * row count after each entry, so onDraw can place a separator under that entry and onMeasure can
 * derive the height. The inherited TextView text is not drawn.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuildPrivilegeTableTextView extends TextView {
    private int rowHeight;
    private int titleColor = 0xff8a8a8a;
    private int dividerColor = 0xff000000;
    private int textColor = 0xff000000;
    private Paint paint = new Paint();

    private String[] titles;
    private List<String[]> rows;
    /**
     * Cumulative body-row count at the end of each input entry; for example, entries producing 1
     * row and then 3 rows give [1, 4].
     */
    private List<Integer> rowEndIndexes;

    private int totalWeight;
    /**
     * The leading 0 makes column i start at the sum of weights 0..i, and weight i+1 is the width
     * of column i. Example: column 0 spans 0 to 2 units, column 1 spans 2 to 5 units, and column 2
     * spans 5 to 13 units.
     */
    private int[] columnWeights;

    public GuildPrivilegeTableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.sp2px(context, 14));

        titles = getResources().getStringArray(R.array.guild_privilege_title_arrays);
        rows = new ArrayList<String[]>();
        rowEndIndexes = new ArrayList<Integer>();

        this.columnWeights = new int[]{0, 2, 3, 8};
        for (int i = 0; i < columnWeights.length; i++) {
            totalWeight += columnWeights[i];
        }

        rowHeight = DensityUtil.dip2px(context, 30);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only an exact width is honoured; any other mode measures the view as 0 wide.
        int measuredW = wMode != MeasureSpec.EXACTLY ? 0 : wSize;
        // Height is one title row plus one row per body row, plus one pixel for the title
        // separator and one per entry separator. Example: rowHeight 90 px and 4 body rows from 2
        // entries give 1 + 90 + 360 + 2 = 453.
        int measuredH = 1 + rowHeight + rows.size() * rowHeight + rowEndIndexes.size();

        this.setMeasuredDimension(measuredW, measuredH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: a width of 1000 gives 76 px per weight unit, leaving 12 px unused at
        // the right.
        int units = getWidth() / this.totalWeight;

        drawTitleRow(canvas, units);
        // Separator at y = rowHeight, just under the title row.
        drawGridLines(canvas, 1);

        for (int i = 0; i < rows.size(); i++) {
            drawBodyRow(canvas, units, i);
        }

        for (int i = 0; i < rowEndIndexes.size(); i++) {
            // An entry ending at cumulative row k fills body rows 0..k-1, which are drawn at rows
            // 1..k, so its separator goes at y = (1 + k) * rowHeight.
            drawGridLines(canvas, 1 + rowEndIndexes.get(i));
        }
    }

    /**
     * The wrap width is derived from the current width, so this belongs after layout. The input
     * arrays are changed in place: for any entry with three or more columns, element 2 ends up
     * holding the last wrapped piece.
     */
    public void setTables(List<String[]> tables) {
        rows.clear();
        rowEndIndexes.clear();

        int usableW = getWidth() / this.totalWeight;
        // The wrap width is the third column's eight weight units.
        int maxTextWidth = usableW * 8;

        int rowCount = 0;

        for (int i = 0; i < tables.size(); i++) {
            String[] table = tables.get(i);

            // Entries with fewer than three columns take exactly one row and are stored as given.
            if (table.length < 3) {
                rowCount++;
                rows.add(table);
            } else {
                String str = table[2];

                int times = 0;

                // wrap the third column over as many rows as needed
                do {
                    // breakText returns how many leading characters fit within maxTextWidth; the
                    // rest carries over to the next row.
                    int endIndex = paint.breakText(str, true, maxTextWidth, null);

                    if (endIndex < str.length()) {
                        table[2] = str.substring(0, endIndex);
                        str = str.substring(endIndex, str.length());
                        times++;
                    } else {
                        table[2] = str;
                        times++;
                        str = "";
                    }

                    // Each wrapped row is a clone, so later pieces do not overwrite earlier rows.
                    // Continuation rows blank the first two columns, so only the first row shows
                    // them. Example: a third column needing three widths gives three rows and
                    // times = 3.
                    String[] newTable = table.clone();
                    if (times > 1) {
                        newTable[0] = "";
                        newTable[1] = "";
                    }
                    rows.add(newTable);

                } while (str.length() > 0);

                rowCount += times;
            }

            rowEndIndexes.add(rowCount);
        }

        // requestLayout is needed because the row count changes the measured height; invalidate
        // redraws with the new rows.
        requestLayout();
        invalidate();
    }

    private void drawTitleRow(Canvas canvas, int units) {
        paint.setColor(titleColor);

        int startX = 0;

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            startX += units * columnWeights[i];
            drawCenteredCell(title,
                    canvas,
                    units * columnWeights[i + 1],
                    startX,
                    0
            );
        }
    }

    /**
     * Centres the text horizontally within width and vertically within row rowIdx. The text box
     * height (descent - ascent) is centred in the row, and the baseline is moved down by -ascent.
     */
    private void drawCenteredCell(String title, Canvas canvas, int width, int startX, int rowIdx) {
        float w_ = paint.measureText(title);
        float startX_ = startX + (width - w_) / 2;

        float h_ = paint.descent() - paint.ascent();
        float startY_ = rowHeight * rowIdx + (rowHeight - h_) / 2 - paint.ascent();

        canvas.drawText(title, startX_, startY_, paint);
    }

    // dashed separator line below the given row
    private void drawGridLines(Canvas canvas, int rowIdx) {
        paint.setColor(dividerColor);
        // Dashes are 5 px long with 5 px gaps: dash i covers x from 10i to 10i + 5 and is 1 px
        // high. The loop runs getWidth() times, which reaches well past the right edge.
        for (int i = 0; i < getWidth(); i++) {
            canvas.drawRect(i * 2 * 5, rowIdx * rowHeight, (i * 2 + 1) * 5, rowIdx * rowHeight + 1, paint);
        }
    }

    private void drawBodyRow(Canvas canvas, int units, int rowIdx) {
        paint.setColor(textColor);

        int startX = 0;

        for (int i = 0; i < rows.get(rowIdx).length; i++) {
            String title = rows.get(rowIdx)[i];
            startX += units * columnWeights[i];

            // The first two columns are centred in their cells; the third is drawn left-aligned at
            // its column start.
            if (i < 2) {
                drawCenteredCell(title,
                        canvas,
                        units * columnWeights[i + 1],
                        startX,
                        rowIdx + 1
                );
            } else {
                drawLeftCell(title,
                        canvas,
                        units,
                        startX,
                        rowIdx + 1
                );
            }
        }
    }

    /**
     * Uses the same vertical centring as drawCenteredCell, but x is the column start with no
     * horizontal offset.
     */
    private void drawLeftCell(String title, Canvas canvas, int width, int startX, int rowIdx) {
        int startX_ = startX;

        float h_ = paint.descent() - paint.ascent();
        float startY_ = rowHeight * rowIdx + (rowHeight - h_) / 2 - paint.ascent();

        canvas.drawText(title, startX_, startY_, paint);
    }

}
