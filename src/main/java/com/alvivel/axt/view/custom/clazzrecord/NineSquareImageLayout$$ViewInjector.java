/*
 * Binds the fields of a NineSquareImageLayout to views looked up in a source object: nine
 * ImageViews that each forward clicks to the layout's clickImage, and three TableRows that only
 * get their fields set. inject must run before the layout touches these fields, and reset sets all
 * twelve of them back to null. Lookups happen in a fixed order, images one to nine and then rows
 * one to three, and the first missing id throws.
 */
package com.alvivel.axt.view.custom.clazzrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class NineSquareImageLayout$$ViewInjector {
  /**
   * source is passed to the finder unchanged, so the same binding works for whatever kind of root
   * object the given ButterKnife Finder knows how to search by id.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.custom.clazzrecord.NineSquareImageLayout target, Object source) {
    // One local is reused for every lookup; the listeners capture target rather than view, so
    // reassigning it later does not change which layout they call.
    View view;
    view = finder.findById(source, R.id.status_pic1);
    // A missing id stops binding at once with IllegalStateException, and fields assigned by
    // earlier steps keep their values.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625015' for field 'imageView1' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id names a view that is not an ImageView.
    target.imageView1 = (ImageView) view;
    // Each of the nine images gets its own listener object, but all of them call the same method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // p0 is the clicked view itself, which lets a single clickImage handler serve all nine
          // images.
          target.clickImage(p0);
        }
      });
    // Same steps as the first image: look up, check for null, cast, store the field, attach the
    // listener.
    view = finder.findById(source, R.id.status_pic2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625016' for field 'imageView2' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625017' for field 'imageView3' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView3 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625019' for field 'imageView4' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView4 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625020' for field 'imageView5' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView5 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625021' for field 'imageView6' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView6 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    // The seventh image starts the third group of three images.
    view = finder.findById(source, R.id.status_pic7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625023' for field 'imageView7' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView7 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic8);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625024' for field 'imageView8' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageView8 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    view = finder.findById(source, R.id.status_pic9);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625025' for field 'imageView9' and method 'clickImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The last image is bound before any row, so a missing row id still leaves all nine images
    // bound and clickable.
    target.imageView9 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickImage(p0);
        }
      });
    // Rows get no listener; only the field is filled, and a view of another type fails on the
    // TableRow cast.
    view = finder.findById(source, R.id.row1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625014' for field 'row1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.row1 = (TableRow) view;
    view = finder.findById(source, R.id.row2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625018' for field 'row2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.row2 = (TableRow) view;
    view = finder.findById(source, R.id.row3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625022' for field 'row3' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.row3 = (TableRow) view;
  }

  /**
   * Nulls every field inject set, dropping the layout's references to the views; the click
   * listeners stay attached to the views themselves, and calling clickImage through them still
   * reaches target.
   */
  public static void reset(com.alvivel.axt.view.custom.clazzrecord.NineSquareImageLayout target) {
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.imageView9 = null;
    // The rows are cleared after the images, in the same order inject bound them.
    target.row1 = null;
    target.row2 = null;
    target.row3 = null;
  }
}
