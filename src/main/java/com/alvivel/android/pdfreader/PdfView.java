/*
 * Renders every page of a PDF file to a bitmap as wide as the view and stacks them, top to bottom,
 * as image views in a vertical linear layout that fills this scroll view's width. Each call to
 * loadFromFile first removes the pages of the previous file, then opens the file read-only through
 * PdfRenderer and adds one image per page in page order. A failure while opening or rendering is
 * logged, and any pages added before it stay on screen.
 */
package com.alvivel.android.pdfreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file as a vertical list of its pages, each rendered to the view's width.
 */
public class PdfView extends ScrollView {
    private final LinearLayout pages;

    public PdfView(Context context) {
        this(context, null);
    }

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadFromFile(File file) {
        pages.removeAllViews();
        // Before the first layout pass getWidth() is 0, so the screen width in pixels is used
        // instead.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed by the
                // try block before the next openPage.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio. For example, width 1080 and a 612x792
                    // page give 1080*792/612 = 1397 after integer division. Math.max guards
                    // against a zero page width here and a zero height below.
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                    // PdfRenderer draws only the page content, so the background is filled with
                    // white first; otherwise it would stay transparent.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e("PdfView", "Cannot show " + file, e);
        }
    }
}
