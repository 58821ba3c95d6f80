/*
 * Wires a NineSquareImageLayout to its inflated children. The constructor looks up each of the
 * nine picture cells and the three rows by id and stores them in the layout's fields. It also
 * gives each cell a click listener that forwards to clickImage. It keeps its own reference to each
 * cell so unbind can later detach those listeners, and unbind also nulls the layout's fields. The
 * binding is single-use: once unbind runs, a second call throws.
 */
package com.alvivel.axt.view.custom.clazzrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class NineSquareImageLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the binding as cleared.
     */
    private NineSquareImageLayout target;

    /**
     * Cell references kept only for unbind, which removes their click listeners after nulling the
     * layout's own fields.
     */
    private View pic1View;
    private View pic2View;
    private View pic3View;
    private View pic4View;
    private View pic5View;
    private View pic6View;
    private View pic7View;
    private View pic8View;
    private View pic9View;

    @UiThread
    public NineSquareImageLayout_ViewBinding(NineSquareImageLayout target) {
        // Uses the layout itself as the root to search, which suits a layout that inflated its
        // children into itself.
        this(target, target);
    }

    @UiThread
    public NineSquareImageLayout_ViewBinding(final NineSquareImageLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an error naming the field and method from this description when
        // the id is absent. A layout file missing any of the nine cells therefore fails at bind
        // time instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.status_pic1, "field 'imageView1' and method 'clickImage'");
        // castView checks that the found view is an ImageView before it is stored in imageView1.
        target.imageView1 = Utils.castView(view, R.id.status_pic1, "field 'imageView1'", ImageView.class);
        pic1View = view;
        // The debouncing listener drops a tap that arrives right after one is handled, so a quick
        // double tap opens the viewer only once; p0 is the tapped cell, which clickImage locates
        // by identity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        // The other eight cells repeat the same steps (look up, store, keep, listen) with their
        // own ids, and every one forwards to the same clickImage.
        view = Utils.findRequiredView(source, R.id.status_pic2, "field 'imageView2' and method 'clickImage'");
        target.imageView2 = Utils.castView(view, R.id.status_pic2, "field 'imageView2'", ImageView.class);
        pic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic3, "field 'imageView3' and method 'clickImage'");
        target.imageView3 = Utils.castView(view, R.id.status_pic3, "field 'imageView3'", ImageView.class);
        pic3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic4, "field 'imageView4' and method 'clickImage'");
        target.imageView4 = Utils.castView(view, R.id.status_pic4, "field 'imageView4'", ImageView.class);
        pic4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic5, "field 'imageView5' and method 'clickImage'");
        target.imageView5 = Utils.castView(view, R.id.status_pic5, "field 'imageView5'", ImageView.class);
        pic5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic6, "field 'imageView6' and method 'clickImage'");
        target.imageView6 = Utils.castView(view, R.id.status_pic6, "field 'imageView6'", ImageView.class);
        pic6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic7, "field 'imageView7' and method 'clickImage'");
        target.imageView7 = Utils.castView(view, R.id.status_pic7, "field 'imageView7'", ImageView.class);
        pic7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic8, "field 'imageView8' and method 'clickImage'");
        target.imageView8 = Utils.castView(view, R.id.status_pic8, "field 'imageView8'", ImageView.class);
        pic8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_pic9, "field 'imageView9' and method 'clickImage'");
        target.imageView9 = Utils.castView(view, R.id.status_pic9, "field 'imageView9'", ImageView.class);
        pic9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImage(p0);
            }
        });
        // Rows get no listener, so findRequiredViewAsType does the lookup and type check in one
        // step and no reference is kept.
        target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TableRow.class);
        target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TableRow.class);
        target.row3 = Utils.findRequiredViewAsType(source, R.id.row3, "field 'row3'", TableRow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NineSquareImageLayout target = this.target;
        // A second unbind ends here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above also rejects a later call if any step
        // below throws.
        this.target = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.imageView5 = null;
        target.imageView6 = null;
        target.imageView7 = null;
        target.imageView8 = null;
        target.imageView9 = null;
        target.row1 = null;
        target.row2 = null;
        target.row3 = null;

        // Detaching the listeners stops taps on cells that are still attached from calling
        // clickImage on a layout whose cell fields are now null.
        pic1View.setOnClickListener(null);
        pic1View = null;
        pic2View.setOnClickListener(null);
        pic2View = null;
        pic3View.setOnClickListener(null);
        pic3View = null;
        pic4View.setOnClickListener(null);
        pic4View = null;
        pic5View.setOnClickListener(null);
        pic5View = null;
        pic6View.setOnClickListener(null);
        pic6View = null;
        pic7View.setOnClickListener(null);
        pic7View = null;
        pic8View.setOnClickListener(null);
        pic8View = null;
        pic9View.setOnClickListener(null);
        pic9View = null;
    }
}
