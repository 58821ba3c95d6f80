/*
 * Binds the host and port inputs of a SetProxyHostPortView and sends clicks on two more views to
 * its methods, through ButterKnife's Finder. inject checks each id in order and throws
 * IllegalStateException at the first one missing from source. reset clears only the two EditText
 * fields.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SetProxyHostPortView$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final SetProxyHostPortView target, Object source)
  {
    View localView = finder.findById(source, R.id.host_edit_text);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625366' for field 'hostEditText' was not found. If this view is optional add '@Optional' annotation.");
    target.hostEditText = ((EditText)localView);
    localView = finder.findById(source, R.id.port_edit_text);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625367' for field 'portEditText' was not found. If this view is optional add '@Optional' annotation.");
    target.portEditText = ((EditText)localView);
    localView = finder.findById(source, R.id.set_host_port_button);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625368' for method 'setHostPort' was not found. If this view is optional add '@Optional' annotation.");
    // The anonymous listener captures target, which is why the parameter is final. The clicked
    // view is passed on to setHostPort unchanged.
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.setHostPort(p0);
      }
    });
    localView = finder.findById(source, R.id.blank_view);
    if (localView == null)
      throw new IllegalStateException("Required view with id '2131625369' for method 'clickOutSide' was not found. If this view is optional add '@Optional' annotation.");
    // Clicks on the blank view go to clickOutSide. Like the button, this view gets a listener but
    // no field, so reset has nothing to clear for it.
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.clickOutSide(p0);
      }
    });
  }

  public static void reset(SetProxyHostPortView target)
  {
    target.hostEditText = null;
    target.portEditText = null;
  }
}
